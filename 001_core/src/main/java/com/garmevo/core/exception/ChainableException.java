package com.garmevo.core.exception;

/**
 * This is a set of operations that must be implemented by a chainable exception.
 * Implementors plug this into their exception classes that are rooted at
 * <tt>Exception</tt> or <tt>RuntimeException</tt>.
 *
 */
public interface ChainableException
{
	/**
	 * Determine the class that this chained exception originated from. Really, it's
	 * the name of the class that passed the previous exception up.
	 *
	 * @return  the name of the class that produced this exception.
	 */
	public String getClassName();

	/**
	 * Determine the name of the method in this class that this chained exception
	 * originated from. Really, it's the name of the method that passed the previous
	 * exception up.
	 *
	 * @return  the name of the method that produced this exception.
	 */
	public String getMethodName();

	/**
	 * Returns a chained exception to this one.
	 *
	 * @return any preceeding exception that corresponds to a lower-level
	 *         exception. Since the preceeding exception may in fact be a
	 *         <tt>CoreException</tt> or a <tt>CoreRuntimeException</tt>, code
	 *         can check <tt>instanceof</tt> before it asks for a cast.
	 */
	public Exception getPrevious();

	/**
	 * This value can be used to uniquely identify a specific exception (keep
	 * tracking of the code that initially threw this exception and it's
	 * chained parents).
	 *
	 * @return  the unique identifier of this specific exception.
	 */
	public long getInstanceId();

	/**
	 * Return the message string set with this exception.
	 *
	 * @return  the message set with this exception.
	 */
	public String getMessage();

	/**
	 * Traverses the chained exceptions giving a current-exception ordered list
	 * of the classname and errormessage as it passes through exceptions to the
	 * lowest-level exception.
	 *
	 * @param chainedExceptions  if <code>true</code>, then walk up the chain.
	 * @return  A listing of the exception chain (this exception to the
	 *          low-level exception), with message.
	 */
	public String toString( boolean chainedExceptions );
}
