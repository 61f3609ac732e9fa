/*
 * Exception that carries an integer error code and an optional wrapped exception, kept in its own
 * field rather than as the standard cause. Two instances are equal when their codes match and
 * their wrapped exceptions are both null or equal. toString appends the wrapped exception's text.
 */
package ru.garrimex.common.error;

@SuppressWarnings("serial")
public class CException extends Exception {
	private int mCode = 0;
	private Exception mOriginalException;
	
	public CException(int error_code) {
		super();
		mCode = error_code;
	}
	
	public CException(int error_code, Exception e) {
		super();
		mCode = error_code;
		mOriginalException = e;
	}
	
	public int getErrorCode() {
		return mCode;
	}

	@Override
	public String getMessage() {
		return "CAException " + mCode;
	}
	
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o instanceof CException) {
			CException e = (CException)o;
			if(mCode == e.mCode && (mOriginalException == null && e.mOriginalException == null || 
					mOriginalException != null && mOriginalException.equals(e.mOriginalException))) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public String toString() {
		String result = super.toString();
		if(mOriginalException != null) result += "; " + mOriginalException.toString();
		return result;
	}
}
