package com.landetia.wx.common.shared.exceptions;

/**
 * An exception used to indicate data is not available.
 */
public class DataNotAvailableException extends Exception {
   private static final long serialVersionUID = 1L;

   /**
    * Instantiate a new {@link DataNotAvailableException}.
    * 
    * @param msg Exception message.
    */
   public DataNotAvailableException(final String msg) {
      // Only a message is kept; no underlying cause is chained here.
      super(msg);
   }
}
