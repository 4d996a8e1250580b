package com.landetia.wx.common.shared;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * Class for a bounded buffer with a predefined size limit for the buffer and
 * where the keyed items are stored in an order defined by the
 * {@link Comparator<? super T>}. Preferentially, the buffer holds the larger items of
 * the compared order. When new items are {@link #push(Collection) pushed} into
 * the buffer, the items are keyed and a pushed item that wins the overwrite
 * comparison replaces the previous item with the same key, which is then
 * removed. In addition, the buffer must always be under the {@link #limit}
 * capacity, so once the buffer exceeds {@link #limit} items, the smallest items
 * are drained.
 * 
 * @param <K>
 *          The type of the item keys.
 * @param <T>
 *          the type of data contained in the buffer.
 */
public class KeyedBoundedBuffer<K, T> {

  /**
   * The key is used as a HashMap key, so K needs consistent equals and hashCode.
   */
  private final Function<? super T, K> keyFunction;

  /**
   * The maximum size of the buffer.
   */
  private final int limit;

  /**
   * The buffer.
   */
  private final NavigableSet<T> buffer;

  /**
   * The most recent element by {@link #keyFunction}.
   */
  private final Map<K, T> latestByKey = new HashMap<>();

  /**
   * The comparator for determining which element with the same key wins.
   */
  private final Comparator<? super T> overwriteComparator;

  /**
   * Construct KeyedBoundedBuffer for a data type that has an order and a
   * key returning function.
   * 
   * @param keyFunction
   *          The function to get the {@code T} element key: {@code K}. Not null.
   * @param limit
   *          The maximum size of the bounded buffer. Must be positive integer.
   * @param overwriteComparator
   *          Comparator for the data items in the buffer, used both for deciding
   *          which item with the same key wins and for the buffer order. Not null.
   */
  public KeyedBoundedBuffer(Function<? super T, K> keyFunction, int limit, Comparator<? super T> overwriteComparator) {
    // One comparator serves both roles: deciding key conflicts and ordering overflow removal.
    this(keyFunction, limit, overwriteComparator, overwriteComparator);
  }

  /**
   * Construct KeyedBoundedBuffer for a data type that has an order and a
   * key returning function.
   * 
   * @param keyFunction
   *          The function to get the {@code T} element key: {@code K}. Not null.
   * @param limit
   *          The maximum size of the bounded buffer. Must be positive integer.
   * @param overwriteComparator
   *          Comparator deciding which item with the same key wins: the new
   *          item replaces the existing one when it compares greater. Not null.
   * @param overflowComparator
   *          Comparator for the data items in the buffer that defines the buffer
   *          order and thus which elements are removed when the buffer is full.
   *          Not null.
   */
  public KeyedBoundedBuffer(Function<? super T, K> keyFunction, int limit,
      Comparator<? super T> overwriteComparator, Comparator<? super T> overflowComparator) {
    // Checks run in the order limit, overwriteComparator, overflowComparator, keyFunction. The
    // first failing one decides the exception message.
    if (limit > 0) {
      this.limit = limit;
      if (overwriteComparator != null) {
        this.overwriteComparator = overwriteComparator;
        if (overflowComparator != null) {
          this.buffer = new TreeSet<T>(overflowComparator);
          if (keyFunction != null) {
            this.keyFunction = keyFunction;
          }
          else {
            throw new IllegalArgumentException("Null key function");
          }
        }
        else {
          throw new IllegalArgumentException("Null overflowComparator");
        }
      }
      else {
        throw new IllegalArgumentException("Null overwriteComparator");
      }
    }
    else {
      throw new IllegalArgumentException("Limit <= 0");
    }
  }

  /**
   * Construct KeyedBoundedBuffer for a data type that has a natural order.
   * 
   * @param <J>
   *          Key type.
   * @param <S>
   *          The type of data contained in the buffer that must extend
   *          {@link Comparable} of same natural order.
   * @param keyFunction
   *          The function to get {@code S}'s element key: {@code J}.
   *          Not null.
   * @param limit
   *          The maximum size of the bounded buffer. Must be positive integer.
   * @return KeyedBoundedBuffer with natural Comparable ordering for the data.
   */
  static <J, S extends Comparable<S>> KeyedBoundedBuffer<J, S> forComparable(Function<? super S, J> keyFunction,
      int limit) {
    return new KeyedBoundedBuffer<J, S>(keyFunction, limit, makeComparator());
  }

  /**
   * Make a natural comparator for an element type that extends
   * {@link Comparable}.
   * 
   * @param <T>
   *          The element type of the Comparator.
   *          Extends {@link Comparable}.
   * @return {@link Comparator} for the element type {@code T}.
   */
  private static <T> Comparator<T> makeComparator() {

    // The cast only holds for Comparable elements. forComparable guarantees this through its type
    // bound.
    return new Comparator<T>() {
      @Override
      @SuppressWarnings("unchecked")
      public int compare(T o1, T o2) {
        return ((Comparable<T>) o1).compareTo(o2);
      }
    };
  }

  /**
   * Get the size limit of the buffer.
   * 
   * @return maximum number of elements in the buffer.
   */
  public int getLimit() {
    return this.limit;
  }

  /**
   * Returns the <b>unmodifiable</b> contents of the BoundedBuffer as a
   * Collection.
   * 
   * @return Collection of data items in the buffer.
   */
  public Collection<T> getContents() {
    return Collections.unmodifiableSortedSet(this.buffer);
  }

  /**
   * Push a new set of data to the buffer. Internally, the buffer will be
   * arranged to span the largest values of the input data. If a new
   * value has a key equal to an existing element and wins the overwrite
   * comparison, the existing one is overwritten by the new value. If the size
   * of the buffer increases beyond {@link #limit} as a result of the
   * {@code moreData} values, the smallest values thus far are thrown out.
   *
   * @param moreData
   *          The items to add to the buffer.
   * @return List of the elements {@code moreData} that were not stored within
   * the bounds of this {@link KeyedBoundedBuffer} and, optionally, the buffer 
   * overflow that was removed from the buffer.
   */
  public List<T> push(Collection<? extends T> moreData) {

    // Collects overwritten old items, pushed items that lost to an existing item, and overflow
    // drains. A pushed item can be stored and then drained within the same push.
    List<T> removedItems = new ArrayList<>();
    for (T newItem : moreData) {
      K key = this.keyFunction.apply(newItem);
      T existingItem = this.latestByKey.get(key);
      // A key with no item in the buffer is stored without any comparison.
      if (existingItem != null) {
        // Only a strictly greater new item replaces the old one. On a tie the existing item stays
        // and the new one is reported as removed.
        int diff = this.overwriteComparator.compare(newItem, existingItem);
        if (diff > 0) {

          // New one replaces the old one, unless the buffer order ties it with another stored item:
          this.buffer.remove(existingItem);
          if (this.buffer.add(newItem)) {
            this.latestByKey.put(key, newItem);
            // The displaced item is reported, so callers see every item that left the buffer.
            removedItems.add(existingItem);
          } else {
            this.buffer.add(existingItem);
            removedItems.add(newItem);
          }
        } else {
          // old one wins.
          removedItems.add(newItem);
        }
      } else if (this.buffer.add(newItem)) {
        this.latestByKey.put(key, newItem);
      } else {
        // The buffer order ties it with a stored item of another key.
        removedItems.add(newItem);
      }
    }

    // Example: with limit 2 and 4 items, overFlow is 2. findNth(1) plus the inclusive headSet
    // drains the two smallest by the overflow comparator.
    int overFlow = (this.buffer.size() - this.limit);
    if (overFlow > 0) {

      // Collect the leftmost items into the removed list and clear them from the buffer:
      T nth = BoundedBuffer.findNth(this.buffer, (overFlow - 1));
      SortedSet<T> head = this.buffer.headSet(nth, true);
      removedItems.addAll(head);
      for (T item : head) {
        this.latestByKey.remove(this.keyFunction.apply(item));
      }
      head.clear();
    }
    return removedItems;
  }

  /**
   * Push a single value to the buffer. If the buffer exceeds limit
   * {@code this.limit} elements, the smallest elements are drained up to that
   * limit.
   * 
   * @param datum The single datum to add to the {@link KeyedBoundedBuffer}.
   * @return The elements of the buffer that were removed (overwritten or
   *         drained), empty if none. These include the {@code datum} 
   *         values that were not new enough to win their old elements in the buffer.
   */
  public List<T> push(T datum) {
    return this.push(Collections.singletonList(datum));
  }

}
