package com.landetia.vsoweb.client.exceptions;

/**
 * If an object can not be updated or created because there is another
 * entity with the same identity, an {@link ObjectAlreadyExistsException} is
 * raised.
 */
public class ObjectAlreadyExistsException extends Exception {
  private static final long serialVersionUID = 1L;
  private String identifier;

  public ObjectAlreadyExistsException() {
  }

  /**
   * The identifier names the existing object that blocked the create or update. The no-argument
   * constructor leaves it null.
   */
  public ObjectAlreadyExistsException(final String aMessage, final String anIdentifierForExistingObject) {
    super(aMessage);
    this.setIdentifier(anIdentifierForExistingObject);
  }

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(final String identifier) {
    this.identifier = identifier;
  }

}
