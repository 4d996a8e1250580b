/*
 * A checked exception that carries a message and the identifier of the object whose deletion
 * failed, so a caller can report which item could not be deleted.
 */
package com.landetia.wx.common.shared.exceptions;

public class CannotDeleteException extends Exception {

  private static final long serialVersionUID = 7394540054912026095L;

  private String identifier;

  /**
   * Leaves both the message and the identifier null until setIdentifier is called.
   */
  public CannotDeleteException() {
  }

  public CannotDeleteException(final String aMessage, final String anIdentifierForObjectThatCantBeDeleted) {
    super(aMessage);
    setIdentifier(anIdentifierForObjectThatCantBeDeleted);
  }

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(final String identifier) {
    this.identifier = identifier;
  }

}
