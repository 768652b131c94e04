package com.garmevo.core.log;

import com.garmevo.core.exception.ChainableException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.Enumeration;

import org.apache.log4j.Appender;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.NDC;
import org.apache.log4j.PatternLayout;

/**
 *	The base methods are a passthrough to <code>log4j</code> with added
 *	supporting functionality for Throwable's and formatted parameters.
 * 
 */
public class CoreLogger implements Serializable {
    private static final long serialVersionUID = 1L;
    
    
    
	/**
	 * Instance of log4j logger, found again by its name after deserialization
	 */
	transient Category logcat;
	/**
	 * The service name is serialized so that readObject can look the category up again by this
	 * name.
	 */
	private String serviceName;
	/**
	 * Single <tt>StringWriter</tt> for exception message formatting.  Access
	 * is synchronized on this writer.
	 */
	private static StringWriter sw = new StringWriter();
	/**
	 * The <tt>PrintWriter</tt> to allow visualization of exceptions with logging.
	 */
	private static PrintWriter pw = new PrintWriter( sw );


	/**
	 * Instantiate a base logger for use within this application.
	 */
	protected CoreLogger( String aSvcName, String ownerPackage )
	{
		// Category.getInstance returns the same category for the same name, so every logger for
		// one service shares its level and appenders.
		logcat = Category.getInstance( aSvcName );
		serviceName = aSvcName;

		// configure a basic setup if the root category has no appenders yet
		Category rootCat = Category.getRoot();
		// When the root category has no appenders, BasicConfigurator adds a console appender to
		// it. Once the root has one, later loggers skip this step.
		Enumeration enume = rootCat.getAllAppenders();
		if ( enume == null || enume.hasMoreElements() == false )
		{
			BasicConfigurator.configure();
		}
	}

	public static CoreLogger getLogger( String serviceName )
	{
		// Each call creates a new wrapper, but the underlying category is shared by name.
		return new CoreLogger( serviceName, null );
	}

	private void readObject( ObjectInputStream aStream ) throws IOException, ClassNotFoundException
	{
		aStream.defaultReadObject();
		// The category is transient, so it has to be looked up again after deserialization, or
		// every logging call would hit a null field.
		logcat = Category.getInstance( serviceName );
	}

	/**
	 * Add a new file log handler to this logger using a predefined output pattern
	 * so that overhead is reduced when adding a new handler.
	 * 
	 *  @param aFilename the new output log file.     
	 */
	public void addHandler( String aFilename ) throws IOException
	{
		// Each output line holds the category name, the level padded to five characters, the time
		// of day and the message.
		PatternLayout layout = new PatternLayout( "[%c] %-5p %d{HH:mm:ss} - %m%n" );
		// Append mode keeps the existing file content. The appender is named after the file so
		// removeHandler can find it. Adding the same file twice adds two appenders.
		FileAppender appender = new FileAppender( layout, aFilename , true);
		appender.setName(aFilename);
		logcat.addAppender( appender );
	}

	public void removeHandler( String aFilename )
	{
		Enumeration enume = logcat.getAllAppenders();
        Appender app = null;
		// Only the first FileAppender with a matching name is closed and removed per call. The
		// loop stops right after, so the enumeration is never advanced past a removal.
		while ( enume.hasMoreElements() )
		{
			app = (Appender) enume.nextElement();
			if ( (app instanceof FileAppender) && app.getName().equals( aFilename ) )
			{
				app.close();
				logcat.removeAppender( app );
				break;
			}
		}
	}

	public void config( String aMsg )
	{
		// Config messages are logged at debug level with a "C " prefix.
		debug( new StringBuffer().append( "C " ).append( aMsg ).toString() );
	}

	public void config( String aMsg, Object[] params )
	{
		config( new StringBuffer().append( aMsg ).append( ":" ).append( formatParams( params, false ) ).toString() );
	}

	public void config( String aClassName, String aMethodName, String aMsg )
	{
		config( new StringBuffer().append( formatLocation( aClassName, aMethodName ) ).append( ":" ).append( aMsg ).toString() );
	}

	public void entering( String aClassName, String aMethodName )
	{
		entering( aClassName, aMethodName, null );
	}

	public void entering( String aClassName, String aMethodName, Object[] aParamList )
	{
		debug( new StringBuffer().append( "> " ).append( formatLocation( aClassName, aMethodName ) ).append( formatParams( aParamList, false ) )
				.toString() );
	}

	public void exiting( String aClassName, String aMethodName )
	{
		exiting( aClassName, aMethodName, null );
	}

	public void exiting( final String aClassName, final String aMethodName, Object aResultObject )
	{
		if ( aResultObject == null )
		{
			debug( new StringBuffer().append( "< " ).append( formatLocation( aClassName, aMethodName ) ).toString() );
		}
		else if ( aResultObject.getClass().isArray() )
		{
			// Array results, primitive ones included, are listed element by element. For example,
			// an int[] {1, 2} logs as "< Cls.m result= {1, 2}".
			String resultConcat = "";
			int len = Array.getLength( aResultObject );
			Object obj = null;
			for ( int ii = 0; ii < len; ii++ )
			{
				obj = Array.get( aResultObject, ii );
				resultConcat = new StringBuffer().append( resultConcat ).append( ii == 0 ? "" : ", " ).append( obj == null ? "null" : obj.toString() ).toString();
			}
			debug( new StringBuffer().append( "< " ).append( formatLocation( aClassName, aMethodName ) ).append( " result= {" )
					.append( resultConcat ).append( "}" ).toString() );
		}
		else
		{
			debug( new StringBuffer().append( "< " ).append( formatLocation( aClassName, aMethodName ) ).append( " result=" )
					.append( aResultObject.toString() ).toString() );
		}
	}

	public void debug( String aMsg )
	{
		logcat.debug( aMsg );
	}

	/**
	 * Outputs the debug message and the formatted parameters of the method call.
	 * This is usually called as an alternative to methods with two message strings.
	 */
	public void debug( String aMsg, Object[] aParamList )
	{
		debug( new StringBuffer().append( aMsg ).append( ":" ).append( formatParams( aParamList, false ) ).toString() );
	}

	/**
	 * Outputs the location of the call (method fully qualified) and a user
	 * defined message.
	 *
	 * @param aClsName  Class.
	 * @param aMethod  Method.
	 * @param aMsg  User defined message.
	 */
	public void debug( String aClsName, String aMethod, String aMsg )
	{
		// formatParams(null, false) yields "()", so this logs "Cls.m():msg", while info(cls,
		// method, msg) omits the "()".
		debug( new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( formatParams( null, false ) ).append( ":" )
				.append( aMsg ).toString() );
	}

	/**
	 * Outputs the location of the call (method fully qualified), the formatted
	 * method parameters and a user defined message.
	 *
	 * @param aClsName  Class.
	 * @param aMethod  Method.
	 * @param aMsg  User defined message.
	 * @param aParamList  Method parameters.
	 */
	public void debug( String aClsName, String aMethod, String aMsg, Object[] aParamList )
	{
		debug( new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( formatParams( aParamList, false ) ).append( ":" )
				.append( aMsg ).toString() );
	}

	/*
	 *
	 * Turns the current array of objects in the parameter to a formatted text
	 * string. Nested arrays are prefixed with their component type name and
	 * wrapped in braces.
	 *
	 * @param aParamList  The array of objects to get formatted.
	 * @param aIsArray  True if the list is an array.
	 * @return  A formatted item that represents the parameter information for
	 * the objects in the parameter.
	 */
    protected String formatParams( Object[] aParamList, boolean aIsArray )
	{
		StringBuffer formatMsg = new StringBuffer();
		// A null list gives "()" or "{}" and so does an empty one. Null elements print as "null".
		if ( aParamList == null ) return aIsArray ? "{}" : "()";
		for ( int jj = 0; jj < aParamList.length; jj++ )
		{
			// make sure the object exists.
			if ( aParamList[jj] == null )
			{
				if ( jj == 0 ) formatMsg.append( "null" );
				else formatMsg.append( ", null" );
				continue;
			}

			// get the class component type to test if is an array of
			// objects.
			Class arrayType = aParamList[jj].getClass().getComponentType();
			// arrays are output as their component type followed by their
			// elements in braces, other objects by their toString()
			if ( arrayType != null )
			{
				// Arrays print as their component type followed by their elements in braces,
				// recursing for nested arrays. For example, {"a", null, new int[] {1, 2}} gives
				// "(a, null, int{1, 2})".
				if ( jj == 0 ) formatMsg.append( arrayType.getName() ).append(
						formatParams( toObjectArray( aParamList[jj] ), true ) );
				else formatMsg.append( ", " ).append( arrayType.getName() ).append( formatParams( toObjectArray( aParamList[jj] ), true ) );
			}
			else if ( jj == 0 ) formatMsg.append( aParamList[jj].toString() );
			else formatMsg.append( ", " ).append( aParamList[jj].toString() );
		}
		return aIsArray ? new StringBuffer().append( "{" ).append( formatMsg.toString() ).append( "}" ).toString() : new StringBuffer().append(
				"(" ).append( formatMsg.toString() ).append( ")" ).toString();
	}

	/*
	 *
	 * Returns the elements of an array, of objects or of primitives, as an
	 * array of objects.
	 */
	static Object[] toObjectArray( Object anArray )
	{
		// Object arrays are returned as they are, not copied. Primitive arrays are boxed element
		// by element.
		if ( anArray instanceof Object[] ) return (Object[]) anArray;
		Object[] elements = new Object[Array.getLength( anArray )];
		for ( int ii = 0; ii < elements.length; ii++ ) elements[ii] = Array.get( anArray, ii );
		return elements;
	}

	/*
	 *
	 * Given the class source and method name, returns a string that defines the
	 * origin of a message.
	 *
	 *	@param aCls  The class source name.
	 *	@param aMthd  The method that called the logger.
	 *	@return  The class.method strings if inputed.
	 */
	protected String formatLocation( String aCls, String aMthd )
	{
		// Null names appear as the text "null", for example "null.run".
		return new StringBuffer().append( aCls ).append( "." ).append( aMthd ).toString();
	}

	protected String formatThrowable( Throwable aThrowable )
	{
		return formatThrowable( aThrowable, false );
	}

	/*
	 *
	 * Formats the <tt>Throwable</tt> to string, optionally using the chained
	 * <tt>toString(boolean)</tt> to add the trace of exceptions as it propogates
	 * through the layers, and appends the stack dump to the exception message.
	 *
	 *	@param aThrowable
	 *	@param aChainException <code>true</code> if the throwable is to follow
	 *	       the chained exceptions.
	 * @return String  The exception message.
	 */
	protected String formatThrowable( Throwable aThrowable, boolean aChainException )
	{
		String msg = null;
		// The writer pair is static and shared by all loggers, so all formatting is serialized on
		// sw. The buffer reset has to stay inside this block, or another thread's trace could be
		// mixed in or lost.
		synchronized ( sw )
		{
			aThrowable.printStackTrace( pw );
			String throwtoStr = "";
			// add a trace of the exceptions as it propogates through the
			// layers of where it was and where it is now.
			if ( aChainException && ( aThrowable instanceof ChainableException ) )
			{
				// The chained form is used only when it is requested and the throwable supports
				// it. Otherwise the plain toString() is used.
				throwtoStr = ( (ChainableException) aThrowable ).toString( true );
			}
			else throwtoStr = aThrowable.toString();
			// The layout is "Exception: ", then the throwable text, a space, then the stack trace.
			msg = new StringBuffer().append( "Exception: " ).append( throwtoStr ).append( " " ).append( sw.toString() ).toString();
			sw.getBuffer().setLength( 0 );
		}
		return msg;
	}

	/*
	 *
	 * This returns the severity level of this Logger's current level settings.
	 *
	 * @return the severity level of this Logger's current level
	 */
	public Level getLevel()
	{
		return logcat.getLevel();
	}

	public void info( String aMsg )
	{
		logcat.info( aMsg );
	}

	public void info( String aMsg, Object[] aParamList )
	{
		info( new StringBuffer().append( aMsg ).append( ":" ).append( formatParams( aParamList, false ) ).toString() );
	}

	public void info( String aClsName, String aMethod, String aMsg )
	{
		info( new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( ":" ).append( aMsg ).toString() );
	}

	public void info( String aClsName, String aMethod, String aMsg, Object[] aParamList )
	{
		info( new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( formatParams( aParamList, false ) ).append( ":" )
				.append( aMsg ).toString() );
	}

	public void info( String aClsName, String aMethod, String aMsg, Throwable aThrowable )
	{
		info( new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( ":" ).append( aMsg ).append( ":" )
				.append( formatThrowable( aThrowable ) ).toString() );
	}

	public void info( String aMsg, Throwable aThrowable )
	{
		info( new StringBuffer().append( aMsg ).append( ":" ).append( formatThrowable( aThrowable ) ).toString() );
	}

	public boolean isDebugEnabled()
	{
		return this.logcat.isDebugEnabled();
	}

	public boolean isInfoEnabled()
	{
		return this.logcat.isInfoEnabled();
	}

	/*
	 *
	 * Check if this category is enabled for the level.
	 *
	 * @param aLevel A severity level.
	 * @return boolean indicating whether or not the message would be logged.
	 */
	public boolean isLoggable( Level aLevel )
	{
		return logcat.isEnabledFor( aLevel );
	}

	public void log( Level aLevel, String aMsg )
	{
		logcat.log( aLevel, aMsg );
	}

	public void log( Level aLevel, String aMsg, Object[] aParamList )
	{
		// Unlike the other overloads, the parameters come before the message here, as in "(a,
		// b):msg".
		log( aLevel, new StringBuffer().append( formatParams( aParamList, false ) ).append( ":" ).append( aMsg ).toString() );
	}

	public void log( Level aLevel, String aClsName, String aMethod, String aMsg )
	{
		log( aLevel, new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( ":" ).append( aMsg ).toString() );
	}

	public void log( Level aLevel, String aClsName, String aMethod, String aMsg, Object[] aParamList )
	{
		log( aLevel, new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( formatParams( aParamList, false ) ).append( ":" )
				.append( aMsg ).toString() );
	}

	public void log( Level aLevel, String aClsName, String aMethod, String aMsg, Throwable aThrowable )
	{
		logcat.log( aLevel, new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( ":" ).append( aMsg ).append( ":" )
				.append( formatThrowable( aThrowable ) ).toString() );
	}
	
	public void log( Level aLevel, String aMsg, Throwable aThrowable )
	{
		log( aLevel, new StringBuffer().append( aMsg ).append( ":" ).append( formatThrowable( aThrowable ) ).toString() );
	}

	/*
	 *
	 * The severity level to the logger. If the new level is null, it means that
	 * this node should inherit its level from its nearest ancestor with a
	 * specific (non-null) level value.
	 *
	 * @param aLevel the new value for the level.
	 */
	public void setLevel( Level aLevel )
	{
		logcat.setLevel( aLevel );
	}

	public void error( String aMsg )
	{
		logcat.error( aMsg );
	}

	public void error( String aMsg, Object[] aParamList )
	{
		error( new StringBuffer().append( aMsg ).append( ":" ).append( formatParams( aParamList, false ) ).toString() );
	}

	public void error( String aClsName, String aMethod, String aMsg )
	{
		error( new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( formatParams( null, false ) ).append( ":" )
				.append( aMsg ).toString() );
	}

	public void error( String aClsName, String aMethod, String aMsg, Object[] aParamList )
	{
		error( new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( formatParams( aParamList, false ) ).append( ":" )
				.append( aMsg ).toString() );
	}

	public void error( String aClsName, String aMethod, String aMsg, Throwable aThrowable )
	{
		// Here the throwable text comes before the message: the location, then "Exception: ...",
		// then ":msg".
		error( new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( formatThrowable( aThrowable ) ).append( ":" )
				.append( aMsg ).toString() );
	}

	public void error( String aMsg, Throwable aThrowable, boolean aChainedException )
	{
		error( new StringBuffer().append( aMsg ).append( ":" ).append( formatThrowable( aThrowable, aChainedException ) ).toString() );
	}

	public void error( String aClsName, String aMethod, String aMsg, Throwable aThrowable, boolean aChainedException )
	{
		error( new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( formatThrowable( aThrowable, aChainedException ) )
				.append( ":" ).append( aMsg ).toString() );
	}

	public void error( String aMsg, Throwable aThrowable )
	{
		error( new StringBuffer().append( aMsg ).append( ":" ).append( formatThrowable( aThrowable ) ).toString() );
	}

	public void error( Throwable aThrowable )
	{
		error( formatThrowable( aThrowable ) );
	}

	public void error( Throwable aThrowable, boolean aChainedException )
	{
		error( formatThrowable( aThrowable, aChainedException ) );
	}

	public void throwing( String aClsName, String aMethod, Throwable aThrowable )
	{
		// Thrown exceptions are logged at debug level, as "Cls.m():Exception: ...".
		debug( aClsName, aMethod, formatThrowable( aThrowable ) );
	}

	public void warning( String aMsg )
	{
		logcat.warn( aMsg );
	}

	public void warning( String aMsg, Object[] aParamList )
	{
		warning( new StringBuffer().append( aMsg ).append( ":" ).append( formatParams( aParamList, false ) ).toString() );
	}

	public void warning( String aMsg, Throwable aThrowable )
	{
		warning( new StringBuffer().append( aMsg ).append( ":" ).append( formatThrowable( aThrowable ) ).toString() );
	}

	public void warning( String aClsName, String aMethod, String aMsg )
	{
		warning( new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( ":" ).append( aMsg ).toString() );
	}

	public void warning( String aClsName, String aMethod, String aMsg, Object[] aParamList )
	{
		warning( new StringBuffer().append( formatLocation( aClsName, aMethod ) ).append( formatParams( aParamList, false ) ).append( ":" )
				.append( aMsg ).toString() );
	}

	public void warning( Throwable aThrowable )
	{
		warning( formatThrowable( aThrowable ) );
	}

	public void warning( Throwable aThrowable, boolean aChainedException )
	{
		warning( formatThrowable( aThrowable, aChainedException ) );
	}

	public static void setContext( String aLoggingContext )
	{
		// A null context is ignored and pushes nothing, so it must not be paired with an
		// unsetContext call.
		if ( aLoggingContext != null ) NDC.push( aLoggingContext );
	}

	public static String unsetContext()
	{
		String rliCtx = NDC.pop();
		// When the last entry is popped, the thread's NDC is removed entirely, which releases its
		// per-thread storage.
		if ( NDC.getDepth() == 0 ) removeContext();
		return rliCtx;
	}
	
	public static void removeContext()
	{
		NDC.remove();
	}
	
	public static String getContext()
	{
		// This returns the top entry of the calling thread's stack. CoreException records this
		// value when it is created.
		return NDC.peek();
	}
}
