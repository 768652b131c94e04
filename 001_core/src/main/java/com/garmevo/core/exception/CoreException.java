package com.garmevo.core.exception;

import com.garmevo.core.log.CoreLogger;
import com.garmevo.core.util.StringUtilities;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A checked, chainable <tt>Exception</tt> that carries its origin, parameters,
 * attributes and logging context for stack dumps.
 *
 */
public class CoreException extends Exception implements ChainableException
{
	/**
	 * The chain, the id, the parameter and attribute maps and the logging context are all plain
	 * fields, so they are serialized along with the exception.
	 */
	private static final long serialVersionUID = -7339994147421030665L;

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
	private long instanceId = (new Date()).getTime() * 100L
			+ (long) ( Math.random() * 100.0 ) ;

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
	 * This is the logging context of the exception.  It is set when the
	 * exception is instantiated. 
	 */
	private String loggingContext = CoreLogger.getContext();


	/**
	 * Constructs a new <code>CoreException</code> with the specified
	 * detail message, chained at the given <tt>Exception</tt>.
	 *
	 * @param   aMessage    The detail message.  The detail message is saved for
	 *                      later retrieval.
	 * @param   aPrevious	Chained <tt>CoreException</tt> that produced this
	 *                      exception.
	 */
	public CoreException( String aClassName, String aMethodName, String aMessage, Exception aPrevious )
	{
		// The call to this(...) has to come first, so the origin names are set only after the
		// message, the chain and the instance id are in place.
		this( aMessage, aPrevious );
		className = aClassName;
		methodName = aMethodName;
	}

	/**
	 * Construct a new <tt>CoreException</tt> with as specific message and optional
	 * chained exception.
	 *
	 * @param  aMessage  The descriptive message.
	 */
	public CoreException( String aMessage, Exception aPrevious )
	{
		// getMessage() is overridden to return the field, so the message is stored in both places.
		// A null message replaces the "**" default and shows as "null" in the dump.
		super( aMessage );
		this.message = aMessage;

		this.previous = aPrevious;
		// if a parent instance is defined, assume it is the same exception
		// instance and borrow its identifying instance number.
		if ( this.previous instanceof ChainableException )
		{
			// Every link of a chain reports the same id as the exception it wraps, so one id
			// follows a failure through all layers. The time-and-random id from the field
			// initializer is discarded here. A null or non-chainable previous keeps it.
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
		exceptMsg.append( "\n  Instance Id: " ).append( getReadableInstanceId( instanceId ) );
		// This is the logging context captured on the creating thread when the exception was
		// built, not the one current when the dump is made.
		exceptMsg.append( "\n  Logging Context: ").append( this.loggingContext );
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
		exceptMsg.append( mapToString( "Parameters", parameters ) );
		// A null or empty map adds nothing, so a dump without parameters or attributes ends at the
		// message line.
		exceptMsg.append( mapToString( "Attributes", attributes ) );

		return exceptMsg.toString();
	}

	/**
	 * Display the chained sequence of exception messages, starting from this one
	 * and working it's way to the root exception. The whole chain is always
	 * dumped, whatever the value of <code>chained</code>.
	 *
	 * @param chained  ignored.
	 */
	public String toString( boolean chained )
	{
		return exceptionChainToString( this, 1 );
	}


	/**
	 * Walks the exception chain, and recursivly calls itself to add this current
	 * exception and the exception that caused it.
	 */
	static String exceptionChainToString( Exception anExcept, int level )
	{
		StringBuffer trace = new StringBuffer();
		// A null link ends the walk and adds only the trailing newline.
		if ( anExcept != null )
		{
			trace.append( new StringBuffer().append( "\n[" ).append( level ).append( "] " ).append( anExcept.toString() ).toString() );
			if ( anExcept instanceof ChainableException )
			{
				// A chainable link recurses into its previous exception with the next level
				// number, so the recursion depth equals the length of the chain.
				trace.append( exceptionChainToString( ( (ChainableException) anExcept ).getPrevious(), ++level ) );
			}
			// exception that is thrown didn't generate the exception, ie.
			// is the root or bottom-most exception.
			else
			{
				// Only the bottom, non-chainable exception gets a full stack trace. A chain that
				// ends in a null previous gets none.
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter( stringWriter );
				anExcept.printStackTrace( printWriter );
				trace.append( "\n\n" ).append( stringWriter.toString() );
			}
		}
		trace.append( "\n" );
		return new String( trace );
	}

	/**
	 * Splits an instance id into three dash-separated parts for display.
	 */
	static String getReadableInstanceId( long anId )
	{
		// Ids are the creation time in milliseconds times 100, plus a random 0..99. For example,
		// millis 1234567890123 with random 45 gives 123456789012345, which prints as
		// "1234567-890123-45". The parts are not zero padded, so the width varies.
		long timeHigh = anId / 100000000L;
		long timeLow = (anId % 100000000L) / 100L;
		long random = anId % 100L;
		return new StringBuffer().append( timeHigh ).append( "-" ).append( timeLow ).append( "-" ).append( random ).toString();
	}

	/**
	 * Add each map object in to one combined string.
	 * 
	 *  @param aTitle the section title.
	 *  @param aMap a <tt>Map</tt> with key=>value pairs objects to output.
	 *  @return a combined string with each map value output as a name=>value string.
	 */
	static String mapToString( String aTitle, Map aMap )
	{
		// A null or empty map yields an empty string, so callers can append the result
		// unconditionally. Entries appear in the map's iteration order.
		if ( aMap == null ) return "";
		StringBuffer buffer = new StringBuffer();
		if ( aMap.size() != 0 )
		{
			buffer.append( new StringBuffer().append( "\n  [--" ).append( aTitle ).append( "--]" ).toString() );
			for ( Object key : aMap.keySet() )
			{
				Object value = aMap.get( key );
				buffer.append( new StringBuffer().append( "\n    " ).append( key ).append( ": " ).append( value ).toString() );
			}
		}
		return buffer.toString();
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
	 *         <tt>CoreException</tt>, code can check <tt>instanceof</tt>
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
		return getReadableInstanceId( instanceId );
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
		// Keep "&" first. If the pairs are applied one after another, any later position would
		// escape the "&" of the entities already inserted.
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
		// Entries without a name are dropped silently. A null value is stored as the text "null"
		// so it still shows in the dump. A repeated name replaces the earlier value.
		if ( aName == null ) return;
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
		// The rules are the same as for setParameter: a null name is ignored, a null value becomes
		// "null", and a repeated name overwrites.
		if ( aName == null ) return;
		if ( aValue == null ) this.attributes.put( aName, "null" );
		else this.attributes.put( aName, aValue );
	}

    /**
     * @return  a <tt>String</tt> representation of this object's logging context. 
     */
    public String getLoggingContext() 
    {
        return loggingContext;
    }

    /**
     * @param aLoggingContext the <tt>String</tt>. representation of the exceptions
     *                     logging context
     */
    public void setLoggingContext(String aLoggingContext) 
    {
        // This replaces the context captured at construction, and it affects only this exception's
        // dump.
        loggingContext = aLoggingContext;
    }	
}
