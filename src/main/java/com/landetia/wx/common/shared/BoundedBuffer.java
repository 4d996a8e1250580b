package com.landetia.wx.common.shared;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.NavigableSet;
import java.util.NoSuchElementException;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Class for a basic bounded buffer with a predefined limit for the size and where
 * the items are stored in a natural order defined by the
 * {@link Comparator<? super T>}. Preferentially, the buffer holds the larger
 * items in the natural order. When new items are {@link #push(Collection)
 * pushed} into the buffer, the smallest items are removed to restrict the size
 * of the buffer to its {@link #limit}.
 * 
 * @param <T> The type of data contained in the buffer. Not null.
 */
public class BoundedBuffer<T> {

	/**
	 * The buffer.
	 */
	private final NavigableSet<T> buffer;

	/**
	 * The maximum size of the buffer.
	 */
	private final int limit;

	/**
	 * Construct BoundedBuffer for a data type that has a natural order defined in
	 * a {@link Comparator}.
	 * 
	 * @param limit       The maximum size of the bounded buffer. Must be positive
	 *                    integer.
	 * @param comparator  The Comparator for the data items in the buffer. Not null.
	 */
	public BoundedBuffer(int limit, Comparator<? super T> comparator) {
		// The limit is checked before the comparator, so a call with both arguments invalid
		// reports "Limit <= 0".
		if (limit > 0) {
			this.limit = limit;
			if (comparator != null) {

				this.buffer = new TreeSet<T>(comparator);
			} else {
				throw new IllegalArgumentException("Null comparator");
			}

		} else {
			throw new IllegalArgumentException("Limit <= 0");
		}
	}

	/**
	 * Construct a BoundedBuffer for Comparable elements. Uses the natural
	 * comparator of {@link Comparable}.
	 * 
	 * @param limit        The maximum size of the bounded buffer. Must be positive
	 *                     integer.
	 * @param <S>          The type of data contained in the buffer that must extend
	 *                     {@link Comparable}.
	 * @return BoundedBuffer with natural Comparable ordering for the data items.
	 */
	static <S extends Comparable<S>> BoundedBuffer<S> forComparable(int limit) {
		return new BoundedBuffer<S>(limit, makeComparator());
	}

  /**
   * Make a natural comparator for an element type that extends
   * {@link Comparable}.
   * 
   * @param <T> The element type of the Comparator.
   *        Extends {@link Comparable}.
   * @return {@link Comparator} for the element type {@code T}.
   */
  private static <T> Comparator<T> makeComparator() {

    return new Comparator<T>() {
      @Override
      @SuppressWarnings("unchecked")
      public int compare(T o1, T o2) {
        // The cast only holds for Comparable elements. forComparable enforces this through its
        // type bound, and any other element type fails with ClassCastException here.
        return ((Comparable<T>) o1).compareTo(o2);
      }
    };
  }

	/**
	 * Find n'th item from the beginning of a sorted set.
	 * 
	 * @param <T>  The element type of the set.
	 * @param set  The set to query. This must not be null or you get
	 *             {@link NullPointerException}.
	 * @param n    Index for traversing the set. {@code 0 <= n < set.size()}. Must
	 *             be at least 0.
	 * @return the n'th element in the set.
	 */
	static <T> T findNth(NavigableSet<T> set, int n) {
		if (set == null) {
			throw new NullPointerException("Null set");
		} else if (n < 0) {
			throw new IllegalArgumentException("Index n < 0");
		}
		else {

			// n counts from the smallest element. An empty set throws NoSuchElementException from
			// first(), and each step is a separate tree lookup.
			T hit = set.first();
			for (int i = 0; i < n; i++) {
				hit = set.higher(hit);
				// higher() returns null after the last element, so any n >= set.size() ends here.
				if (hit == null) {
					throw new NoSuchElementException("No element for index " + n);
				}
			}
			return hit;
		}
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
	 * Returns the <b>unmodifiable</b> contents of the BoundedBuffer as a Collection.
	 * 
	 * @return Collection of data items in the buffer.
	 */
	public Collection<T> getContents() {
		// This is a live read-only view, so later pushes show through it.
		return Collections.unmodifiableSortedSet(this.buffer);
	}

	/**
	 * Push a new set of datas to the buffer. Internally, the buffer will be
	 * arranged to span the largest values of the input data. If the size
	 * of the buffer increases beyond {@link #limit} as a result of the
	 * {@code moreData} values, the smallest values thus far are thrown out.
	 *
	 * @param moreData  The items to add to the buffer. Not null.
	 * 
	 * @return List of the elements {@code moreData} that were not stored within
	 * the bounds of this {@link BoundedBuffer} and, optionally, the buffer overflow 
	 * that was removed from the buffer.
	 */
	public List<T> push(Collection<? extends T> moreData) {

		// A null moreData throws NullPointerException here, before the buffer is touched.
		List<T> removed = new ArrayList<>(moreData.size());

		for (T datum : moreData) {

			// TreeSet treats an item that compares 0 to a stored one as a duplicate, even if
			// equals() differs. Such items, and repeats within moreData, are returned as removed.
			boolean added = this.buffer.add(datum);
			if (!added) {
				removed.add(datum);
			}
		}

		// Example: with limit 3 and 5 items, overFlow is 2. findNth(1) picks the second smallest,
		// and the inclusive headSet drops the two smallest.
		int overFlow = (this.buffer.size() - this.limit);
		if (overFlow > 0) {
		  
      // Collect the leftmost items into the removed list and clear them from the buffer:
      T nth = findNth(this.buffer, (overFlow - 1));
      // headSet is a view of the buffer, so clearing it removes those items from the buffer
      // itself.
      SortedSet<T> head = this.buffer.headSet(nth, true);
      removed.addAll(head);
      head.clear();
		} 
		return removed;
	}

	/**
	 * Push a single value to the buffer. If the buffer exceeds limit
	 * {@code this.limit} elements, the smallest elements are drained up to that
	 * limit.
	 * 
	 * @param datum  The single datum to add to the buffer.
	 * @return List of the elements of the {@link BoundedBuffer} that were not stored 
	 * within its bounds.
	 */
	public List<T> push(T datum) {
		return this.push(Collections.singletonList(datum));
	}
}
