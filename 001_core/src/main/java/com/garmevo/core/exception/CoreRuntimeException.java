package com.garmevo.core.exception;

import com.garmevo.core.util.StringUtilities;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * An unchecked, chainable <tt>RuntimeException</tt> that carries its origin,
 * parameters and attributes for stack dumps.
 *
 */
public class CoreRuntimeException extends RuntimeException implements ChainableException
{
	private static final long serialVersionUID = 5588365664753361327L;

	/**
	 * The lower-level exception that ultimately caused this exception to get
	 * re-thrown.
	 */
	private Exception previous;

	/**
	 * An a string value that is printed with a stack dump.
	 */
	protected String message = "**";

	/**
	 * An a string value that is printed with a stack dump.
	 */
	private String className = "";

	/**
	 * An a string value that is printed with a stack dump.
	 */
	private String methodName = "";

	/**
	 * This value represents this exception.
	 */
	private long instanceId = ( new Date() ).getTime() * 100L
			+ (long) ( Math.random() * 100.0 );

	/**
	 * Parameter values may be entered and output to the stack dump for
	 * debugging use.
	 */
	private Map parameters = new HashMap();

	/**
	 * Attribute values may be entered and output to the stack dump for
	 * debugging use.
	 */
	private Map attributes = new HashMap();


	/**
	 * Constructs a new <code>CoreRuntimeException</code> with the specified
	 * detail message, chained at the given <tt>Exception</tt>.
	 *
	 * @param   aMessage    The detail message.  The detail message is saved for
	 *                      later retrieval.
	 * @param   aPrevious	Chained <tt>CoreException</tt> that produced this
	 *                      exception.
	 */
	public CoreRuntimeException( String aClassName, String aMethodName, String aMessage, Exception aPrevious )
	{
		// The call to this(...) has to come first, so the origin names are set after the message,
		// the chain and the id.
		this( aMessage, aPrevious );
		className = aClassName;
		methodName = aMethodName;
	}

	/**
	 * Construct a new <tt>CoreRuntimeException</tt> with as specific message and
	 * optional chained exception.
	 *
	 * @param  aMessage  The descriptive message.
	 */
	public CoreRuntimeException( String aMessage, Exception aPrevious )
	{
		super( aMessage );
		// getMessage() returns this field rather than the superclass message, so both are set. A
		// null message is dumped as "null".
		this.message = aMessage;
		this.previous = aPrevious;
		// if an parent instance is defined, assume it is the same exception
		// instance and borrow its identifying instance number.
		if ( this.previous instanceof ChainableException )
		{
			// A chain shares one id with the exception it wraps, whether that is a CoreException
			// or a CoreRuntimeException. A null or non-chainable previous keeps the
			// time-and-random id.
			this.instanceId = ( (ChainableException) this.previous ).getInstanceId();
		}
	}

	/**
	 * Returns the "sub-class" and message of this exception.
	 */
	public String toString()
	{
		StringBuffer exceptMsg = new StringBuffer();

		// add [exception class name]
		exceptMsg.append( "\n" ).append( this.getClass().getName() );
		// This uses the same id layout as CoreException. Unlike CoreException, no logging context
		// is recorded or dumped.
		exceptMsg.append( "\n  Instance Id: " ).append( CoreException.getReadableInstanceId( this.instanceId ) );
		if ( !StringUtilities.isEmpty( this.className ) )
		{
			exceptMsg.append( "\n  Class Origin: " ).append( this.className );
		}
		if ( !StringUtilities.isEmpty( this.methodName ) )
		{
			exceptMsg.append( "\n  Method Origin: " ).append( this.methodName );
		}
		exceptMsg.append( "\n  Message: " ).append( this.message );
		// add parameter and attribute to dump, if set
		exceptMsg.append( CoreException.mapToString( "parameters", this.parameters ) );
		// The section titles are lowercase here, so dumps of the two exception types differ in
		// heading case. Empty maps add nothing.
		exceptMsg.append( CoreException.mapToString( "attributes", this.attributes ) );
		return exceptMsg.toString();
	}

	/**
	 * Produces a trace response of this exception and all chained lower-level
	 * exceptions.
	 * 
	 * @param chained  ignored; the whole chain is always dumped.
	 */
	public String toString( boolean chained )
	{
		// This shares CoreException's chain walk, so a chain that mixes both exception types is
		// dumped as one list numbered from 1.
		return CoreException.exceptionChainToString( this, 1 );
	}



	/**
	 * Determine the class that this chained exception originated from. Really, it's
	 * the name of the class that passed the previous exception up.
	 *
	 * @return  the name of the class that produced this exception.
	 */
	public String getClassName()
	{
		return className;
	}

	/**
	 * Return the <code>message</code> string.
	 *
	 * @return   returns the string message.
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * Determine the name of the method in this class that this chained exception
	 * originated from. Really, it's the name of the method that passed the previous
	 * exception up.
	 *
	 * @return  the name of the method that produced this exception.
	 */
	public String getMethodName()
	{
		return methodName;
	}

	/**
	 * Returns a chained exception to this one.
	 *
	 * @return any preceeding exception that corresponds to a lower-level
	 *         exception. Since the preceeding exception may in fact be a
	 *         <tt>CoreRuntimeException</tt>, code can check <tt>instanceof</tt>
	 *         before it asks for a cast.
	 */
	public Exception getPrevious()
	{
		return previous;
	}

	public long getInstanceId()
	{
		return instanceId;
	}
	
	public String getReadableInstanceId()
	{
		return CoreException.getReadableInstanceId( instanceId );
	}

	/**
	 * Produces a trace response of this exception and all chained lower-level
	 * exceptions.
	 */
	public String getChainedExceptionMessages()
	{
		return toString( true );
	}

	public String getChainedExceptionMessagesHtml()
	{
		// Keep "&" first. If the pairs are applied in order, a later position would escape the "&"
		// of entities already inserted.
		return StringUtilities.replace( toString( true ), new String[] { "&", "<", ">", "\"", "'", "\n" },
				new String[] { "&amp;", "&lt;", "&gt;", "&quot;", "&#39;", "<br>" } );
	}
	
	/**
	 * Add a parameter to the core exception. Parameters generally are the
	 * arguements of the method call that produced the excpetion and passed into
	 * the exception to describe the event that caused the fault.
	 *
	 * @param aName  the <tt>String</tt> identification of the value provided.
	 * @param aValue  the <tt>Object</tt> parameter value.
	 */
	public void setParameter( String aName, Object aValue )
	{
		if ( aName == null ) return;
		// A nameless entry is ignored. A null value is stored as "null" so it stays visible, and a
		// repeated name overwrites.
		if ( aValue == null ) this.parameters.put( aName, "null" );
		else this.parameters.put( aName, aValue );
	}

	/**
	 * Add a contextual attribute to the core exception. Attributes differ from
	 * parameters in that parameters are usually moderatly variant, ie. vary
	 * from call to call. Attributes are more constant in their value ie. will
	 * frequently repeat from exception occurance to exception occurance.
	 *
	 * @param aName  the <tt>String</tt> identification of the value provided.
	 * @param aValue  the <tt>Object</tt> attribute value.
	 */
	public void setAttribute( String aName, Object aValue )
	{
		if ( aName == null ) return;
		// The rules are the same as for setParameter.
		if ( aValue == null ) this.attributes.put( aName, "null" );
		else this.attributes.put( aName, aValue );
	}
}
