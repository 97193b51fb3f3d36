/*
 * Copies values between objects whose class carries JSONClass and their JSONField-annotated
 * fields, using reflection over the class's declared fields. ReadMap fills fields from a string
 * map, ReadJson fills them from an org.json JSONObject, and BuildJsonString writes them into a new
 * JSONObject and returns its text. All three resolve each field's key the same way and pick a
 * conversion by searching the lowercased field type name for substrings. The overloads without a
 * logger pass null, which makes logMe print nothing.
 */
package com.dorrira.MyDroidLib.util.json;

import com.mycomm.IProtocol.json.JSONClass;
import com.mycomm.IProtocol.json.JSONField;
import com.mycomm.IProtocol.log.UniversalLogSupporter;
import com.mycomm.itool.SystemUtil;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json processing tool for the Android platform, driven by the
 * {@link JSONClass} and {@link JSONField} annotations.
 */
public class DroidJsonHandler {


	public static void ReadMap(Object instance
			, Map<String, String> json) throws JSONException
			, IllegalArgumentException, IllegalAccessException {

		ReadMap ( instance,  json,  null);

	}


	/**
	 * Fields are written in place on instance. A field keeps its current value if its key is
	 * missing, if its text is not accepted as a number, or if its type only reaches the char or
	 * date branch.
	 */
	public static void ReadMap(Object instance, Map<String, String> json,
			UniversalLogSupporter logger) throws JSONException,
			IllegalArgumentException, IllegalAccessException {

		if ( instance == null || json == null )
		{
			throw new IllegalArgumentException("instance or data is null in DroidJsonHandler.ReadJson()");
		}

		// getDeclaredFields leaves out inherited fields, so fields declared in a superclass of the
		// runtime class are never filled here.
		final Class<?> jclzz= instance.getClass();

		// Unlike ReadJson, which returns quietly, a class without JSONClass is an error here.
		if( !jclzz.isAnnotationPresent(JSONClass.class) )
		{
			throw new RuntimeException("the JSONClass Annotation is not there!"
					                   +
					                   "class is:"+jclzz
					                   );
		}
		
		
		Field[] fields = jclzz.getDeclaredFields();
		
		// A class with no declared fields leaves instance unchanged.
		if(  fields == null || fields.length == 0  )
		{
			logMe( logger, "field is null!"); 
			return;
		}
		
		for( Field field : fields )
		{
			
			// Needed so that get and set work on private fields; without it reflection throws
			// IllegalAccessException for them.
			field.setAccessible(true);

			if( !field.isAnnotationPresent( JSONField.class ) )
			{
				logMe( logger ,"the field "+ field + " is not JSONField!"); 
				continue ; 
			}
			
			JSONField jSONField = field.getAnnotation( JSONField.class );
			logMe( logger ,"the field "+ jSONField + " is JSONField!"); 
			
			
			
			// Example: with name "user_id" the key is "user_id". When SystemUtil.isTxtEmpty finds
			// the annotation's name empty, a field named count is read from key "count".
			String jsonKeyName = jSONField.name();
			
			if( SystemUtil.isTxtEmpty(jsonKeyName))
			{
				jsonKeyName = field.getName();
			}
			
			logMe( logger,"the jsonKeyName "+ jsonKeyName); 
			
			if( SystemUtil.isTxtEmpty(jsonKeyName))
			{
				logMe( logger ,"the crazy thing is happenning! "); 
				continue ; 
			}
			
			// An absent key and a key mapped to null are both skipped, so the field keeps its
			// value.
			if( json.get( jsonKeyName  ) == null )
			{
				logMe( logger ,"the JSONObject does not have "+ jsonKeyName +" field!"); 
				continue ; 
			}

			String jsonValue = json.get(jsonKeyName) ; 

			logMe( logger ,"the object value in JSONObject data is:" + jsonValue ) ; 
			
			if(jsonValue ==   null ) 
			{
				logMe( logger ,"the object value in JSONObject data is null !"   ) ; 
				continue ;
			}
			
			// Primitive types print as their bare name ("int") and classes as "class
			// java.lang.Integer", so after lowercasing a primitive and its boxed form reach the
			// same branch. The tests are separate ifs, not else-if, so a type name containing
			// several of the substrings runs every matching branch.
			String JType = field.getType().toString().toLowerCase() ; 
			//byte
			if( JType.contains("byte") )
			{
				logMe( logger ,"the data type is byte !"   ) ; 
				// This aborts the whole read. Fields handled earlier in the loop stay set, and
				// getDeclaredFields gives them in no fixed order.
				throw new RuntimeException("the JSONClass is not support bytes!" ) ;
				
			}
			
			//short
			if( JType.contains("short") )
			{
				logMe( logger ,"the data type is short !"   ) ; 
				// Text that SystemUtil.isNumberString rejects is ignored without error, and the
				// field is left unchanged.
				if ( SystemUtil.isNumberString( jsonValue ))
				{
					field.set( instance, Short.valueOf( jsonValue )  )  ;
				}
			}

			
			//float
			if( JType.contains("float") )
			{
				logMe( logger ,"the data type is float !"   ) ; 
				
				if ( SystemUtil.isNumberString( jsonValue ))
				{
					field.set( instance, Float.valueOf( jsonValue )  )  ;
				}
			}
			
			//double
			if( JType.contains("double") )
			{
				logMe( logger ,"the data type is double !"   ) ; 
				
				if ( SystemUtil.isNumberString( jsonValue ))
				{
					field.set( instance, Double.valueOf( jsonValue )  )  ;
				}
				
			}
			
			//int
			if( JType.contains("int") )
			{
				logMe( logger ,"the data type is int !"   ) ; 
				if ( SystemUtil.isNumberString( jsonValue ))
				{
					field.set( instance, Integer.valueOf(jsonValue ) )  ;
				}
			}
			
			
			//long
			if( JType.contains("long") )
			{
				logMe( logger ,"the data type is long !"   ) ; 
				
				if ( SystemUtil.isNumberString( jsonValue ))
				{
					field.set( instance, Long.valueOf(jsonValue)  )  ;
				}
				
			}
			
			//boolean
			if( JType.contains("boolean") )
			{
				logMe( logger ,"the data type is boolean !"   ) ; 
				boolean rs = false ; 
				
				// Matching is exact and case-sensitive: "true", "1", "yes" and "ok" give true,
				// while "TRUE", "0" or "no" give false. Unlike in the numeric branches, the field
				// is always assigned.
				if(  "1".equals(jsonValue) 
						  ||
						  "yes".equals(jsonValue) 
						  || 
						  "ok".equals(jsonValue) 
						  || 
						  "true".equals(jsonValue) 
					)
				{
					rs = true ; 
				}
				field.set( instance, rs  )  ;
				
			}
			
			//String
			if( JType.contains("string") )
			{
				logMe( logger ,"the data type is string !"   ) ; 
				field.set(instance, jsonValue);
			}
			
			//char
			if( JType.contains("char") )
			{
				// char and date fields are only logged; their values are not assigned.
				logMe( logger ,"the data type is char !"   ) ; 
				
			}
			
			//Date
			if( JType.contains("date") )
			{
				logMe( logger ,"the data type is date !"   ) ; 
			}
			
		}
		
		
		
		return ; 

	}



	
	
	
	
	
	
	
	/**
	 * Fill this object from a {@link JSONObject} if annotated by {@link JSONClass}
	 */
	public static void ReadJson(Object instance, JSONObject json) throws JSONException
	, IllegalArgumentException, IllegalAccessException {
		
		ReadJson ( instance,  json,  null);

	}

	
	/**
	 * Works like ReadMap but takes typed values from the JSONObject. It differs in the quiet
	 * return for an unannotated class and in the int and boolean branches.
	 */
	public static void ReadJson(Object instance, JSONObject json, 
			UniversalLogSupporter logger ) throws JSONException
			, IllegalArgumentException, IllegalAccessException {

		if ( instance == null
			||
			json == null )
		{
			throw new IllegalArgumentException("instance or data is null in DroidJsonHandler.ReadJson()");
		}

		final Class<?> jclzz= instance.getClass();

		// An object without JSONClass is left unchanged and no error is raised.
		if( !jclzz.isAnnotationPresent(JSONClass.class) )
		{
			return ; 
		}
		
		
		Field[] fields = jclzz.getDeclaredFields();
		
		if(  fields == null || fields.length == 0  )
		{
			logMe( logger, "field is null!"); 
			return;
		}
		
		for( Field field : fields )
		{
			
			field.setAccessible(true);

			if( !field.isAnnotationPresent( JSONField.class ) )
			{
				logMe( logger ,"the field "+ field + " is not JSONField!"); 
				continue ; 
			}
			
			JSONField jSONField = field.getAnnotation( JSONField.class );
			logMe( logger ,"the field "+ jSONField + " is JSONField!"); 
			
			
			
			String jsonKeyName = jSONField.name();
			
			if( SystemUtil.isTxtEmpty(jsonKeyName))
			{
				jsonKeyName = field.getName();
			}
			
			logMe( logger,"the jsonKeyName "+ jsonKeyName); 
			
			if( SystemUtil.isTxtEmpty(jsonKeyName))
			{
				logMe( logger ,"the crazy thing is happenning! "); 
				continue ; 
			}
			
			// has also returns true for a key whose value is JSON null; that case is caught by the
			// NULL check below.
			if( !json.has( jsonKeyName ) )
			{
				logMe( logger ,"the JSONObject does not have "+ jsonKeyName +" field!"); 
				continue ; 
			}

			// get throws JSONException if the key vanished, and for a JSON null it yields the
			// library's null sentinel object, which the null check below also skips.
			Object jsonValue = json.get(jsonKeyName) ;

			// Records the Java type the parser chose. For parsed text this is "class
			// java.lang.Integer" for 5, "class java.lang.Double" for 5.0 and "class
			// java.lang.String" for "5"; the int branch depends on it.
			String realDataTypeInJson = jsonValue.getClass().toString() ; 
			
			logMe( logger ,"the object value in JSONObject data is:" + jsonValue ) ; 
			
			if(jsonValue ==   null || JSONObject.NULL.equals(jsonValue) ) 
			{
				logMe( logger ,"the object value in JSONObject data is null !"   ) ; 
				continue ;
			}
			
			String JType = field.getType().toString().toLowerCase() ; 
			//byte
			if( JType.contains("byte") )
			{
				logMe( logger ,"the data type is byte !"   ) ; 
				throw new RuntimeException("the JSONClass is not support bytes!" ) ;
				
			}
			
			//short
			if( JType.contains("short") )
			{
				logMe( logger ,"the data type is short !"   ) ; 
				// Numbers and numeric strings both go through their text, so 7 and "7" both set a
				// short field to 7, as long as isNumberString accepts the text.
				if ( SystemUtil.isNumberString( jsonValue.toString() ))
				{
					field.set( instance, Short.valueOf( jsonValue.toString() )  )  ;
				}
			}

			
			//float
			if( JType.contains("float") )
			{
				logMe( logger ,"the data type is float !"   ) ; 
				
				if ( SystemUtil.isNumberString( jsonValue.toString() ))
				{
					field.set( instance, Float.valueOf( jsonValue.toString() )  )  ;
				}
			}
			
			//double
			if( JType.contains("double") )
			{
				logMe( logger ,"the data type is double !"   ) ; 
				
				if ( SystemUtil.isNumberString( jsonValue.toString() ))
				{
					field.set( instance, Double.valueOf( jsonValue.toString() )  )  ;
				}
				
			}
			
			//int
			if( JType.contains("int") )
			{
				logMe( logger ,"the data type is int !"   ) ; 
				// Only an Integer value is taken. For an int field, 5 sets it, while 5.0, "5" or a
				// number too large for int, which is parsed as Long, leave it unchanged.
				if( realDataTypeInJson.contains("java.lang.Integer"))
				{
					field.set( instance, json.getInt(jsonKeyName) )  ;
				}
			}
			
			
			//long
			if( JType.contains("long") )
			{
				logMe( logger ,"the data type is long !"   ) ; 
				
				if ( SystemUtil.isNumberString( jsonValue.toString() ))
				{
					field.set( instance, Long.valueOf(jsonValue.toString())  )  ;
				}
				
			}
			
			//boolean
			if( JType.contains("boolean") )
			{
				logMe( logger ,"the data type is boolean !"   ) ; 
				// getBoolean accepts a Boolean or the strings "true" and "false" in any case, and
				// throws JSONException for anything else. A value of 1 therefore aborts the read
				// here, while ReadMap turns "1" into true.
				field.set( instance, json.getBoolean( jsonKeyName ) )  ;
				
			}
			
			//String
			if( JType.contains("string") )
			{
				logMe( logger ,"the data type is string !"   ) ; 
				// A non-string value such as a number is assigned as its text.
				field.set(instance, jsonValue.toString());
			}
			
			//char
			if( JType.contains("char") )
			{
				// char and date fields are not filled.
				logMe( logger ,"the data type is char !"   ) ; 
				
			}
			
			//Date
			if( JType.contains("date") )
			{
				logMe( logger ,"the data type is date !"   ) ; 
			}
			
		}
		
		
		
		return ; 

	}
	

	/**
	 * Convert this object to a json string if annotated by
	 * {@link JSONClass}
	 */
	public static String BuildJsonString(Object instance) throws JSONException
	, IllegalArgumentException, IllegalAccessException
	{
		return BuildJsonString(  instance, 
				 null);
	}
	
	/**
	 * Returns the text of a JSONObject that holds one entry for each annotated field, except
	 * fields left out because their value is null or their type is date.
	 */
	public static String BuildJsonString(Object instance
			, UniversalLogSupporter logger ) throws JSONException
	, IllegalArgumentException, IllegalAccessException
	{
		
		if ( instance == null  )
		{
			throw new IllegalArgumentException("instance is null in DroidJsonHandler.WriteJson()");
		}

		final Class<?> jclzz= instance.getClass();
		// Like ReadMap and unlike ReadJson, this rejects an unannotated class.
		if( !jclzz.isAnnotationPresent(JSONClass.class) )
		{
			throw new RuntimeException("the JSONClass Annotation is not there!"
		               +
		               "class is:"+jclzz
		               );
		}
		
		
		Field[] fields = jclzz.getDeclaredFields();
		
		
		// For a class with no declared fields the result is null, not "{}", so callers must handle
		// null.
		if(  fields == null || fields.length == 0  )
		{
			logMe( logger ,"field is null!"); 
			return null ; 
		}
		
		
		JSONObject jsonObject = new JSONObject();
		for( Field field : fields )
		{
			
			field.setAccessible(true);

			if( !field.isAnnotationPresent( JSONField.class ) )
			{
				logMe( logger ,"the field "+ field + " is not JSONField!"); 
				continue ; 
			}
			
			JSONField jSONField = field.getAnnotation( JSONField.class );
			logMe( logger ,"the field "+ jSONField + " is JSONField!"); 
			
			
			
			String jsonKeyName = jSONField.name();
			
			if( SystemUtil.isTxtEmpty(jsonKeyName))
			{
				jsonKeyName = field.getName();
			}
			
			logMe( logger ,"the jsonKeyName "+ jsonKeyName); 
			
			if( SystemUtil.isTxtEmpty(jsonKeyName))
			{
				logMe( logger ,"the crazy thing is happenning! ");
				continue ; 
			}
			
			
			String JType = field.getType().toString().toLowerCase() ; 
			//byte
			if( JType.contains("byte") )
			{
				logMe( logger ,"the data type is byte !"   ) ; 
				// This is checked per field during the loop, so a byte field anywhere in the class
				// makes the whole call throw and no string is returned.
				throw new RuntimeException("the JSONClass is not support bytes!" ) ;
				
			}
			
			
			
			//short
			if( JType.contains("short") )
			{
				logMe( logger ,"the data type is short !"   ) ;
				// field.get boxes primitives, so a short holding 3 is stored as a Short and
				// written as 3.
				jsonObject.put(jsonKeyName,  field.get(instance) ); 

			}
			
			//float 
			if( JType.contains("float") )
			{

				logMe( logger ,"the data type is float !"   ) ;
				// The float is widened to double, a null Float leaves the key out; JSONObject.put
				// throws JSONException for NaN or infinite values.
				Float floatValue = (Float) field.get(instance);
				jsonObject.put(jsonKeyName,  floatValue == null ? null : Double.valueOf(floatValue) ); 
			}
			
			//double 
			if( JType.contains("double") )
			{
				logMe( logger ,"the data type is double !"   ) ;
				jsonObject.put(jsonKeyName,  field.get(instance) ); 
			}
			
			//int 
			if( JType.contains("int") )
			{
				logMe( logger ,"the data type is int !"   ) ; 
				jsonObject.put(jsonKeyName,  field.get(instance) ); 
			}
			
			//long 
			if( JType.contains("long") )
			{
				logMe( logger ,"the data type is long !"   ) ; 
				jsonObject.put(jsonKeyName,  field.get(instance) ); 
			}
			
			//boolean 
			if( JType.contains("boolean") )
			{
				logMe( logger ,"the data type is boolean !"   ) ; 
				jsonObject.put(jsonKeyName,  field.get(instance) ); 
			}
			
			//String
			if( JType.contains("string") )
			{
				logMe( logger ,"the data type is string !"   ) ; 
				// A null value, here or in a boxed field above, makes put remove the key, so the key
				// is absent from the output rather than present as null.
				jsonObject.put(jsonKeyName,  field.get(instance) ); 
			}
			
			//char 
			if( JType.contains("char") )
			{
				logMe( logger ,"the data type is char !"   ) ; 
				// The char is boxed, so it is stored as a Character and written as a one-character
				// string rather than as its code.
				jsonObject.put(jsonKeyName,  field.get(instance) ); 
			}
			
			//Date
			if( JType.contains("date") )
			{
				// Date fields are not written, so their key is missing from the output.
				logMe( logger ,"the data type is date !"   ) ; 
			}
			
		}
		
		// If every annotated field is null or a date, the result is "{}".
		String rs = jsonObject.toString();
		logMe( logger ,rs ); 
		
		return rs ; 
		
	}
	

	// Internal debug tool.
	private static void logMe(UniversalLogSupporter logger, String msg) {
		// A null logger turns every message off. Messages are always logged at debug level with
		// the tag "DroidJsonHandler".
		if (logger != null) {
			logger.d("DroidJsonHandler", msg);
		}
	}




}
