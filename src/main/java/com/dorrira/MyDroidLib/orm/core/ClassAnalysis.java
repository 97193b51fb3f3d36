/*
 * Turns an entity's annotated fields into a map from 1-based statement parameter index to
 * FieldMetaData, the shape CompiledStatementBuilder.initPreparedStatement binds. With a column
 * list, a field's key is its column's position in that list plus one. Without one, keys run 1, 2,
 * 3 in field order. When the record id is requested, one more JLong entry holding the id value is
 * keyed after the others, under the id column name AnnotationParser reports for the entity's
 * class. The two- and three-argument overloads both end in the four-argument method with no column
 * list.
 */
package com.dorrira.MyDroidLib.orm.core;

import com.mycomm.IProtocol.beans.JDataTypes;
import com.mycomm.IProtocol.log.UniversalLogHolder;
import com.mycomm.IProtocol.sql.annotation.MyColumn;
import com.mycomm.IProtocol.sql.annotation.MyId;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ClassAnalysis {

    /**
     * 生成FieldMetaData的Map
     */
    public static Map<Integer,FieldMetaData> buildFieldsMap(Field[] needQueryFields,Object entity,boolean needRecordId,String[] colums )
    {
    	// A null or empty field array or a null entity is rejected before any work; a null or
    	// empty column list is allowed and selects the field-order branch further down.
    	if(needQueryFields==null||needQueryFields.length<=0||entity==null)
    	{
    		throw new RuntimeException("Can not build the FieldMetaData,nullpointer exception!");

    	}
    	Map<Integer, FieldMetaData> metas = new HashMap<Integer,FieldMetaData>();
    	// Stays -1 unless needRecordId is set and an @MyId field with a non-null value is found;
    	// the appended id entry then carries -1.
    	long recordId = -1;
    	if(colums!=null&&colums.length>0)
    	{
    		// Reassigned for each matching column, so a field's key is its column's list position
    		// plus one, never a running count.
    		int position=0;
    		//普通字段
    		for (Field theField : needQueryFields)
    		{
    			theField.setAccessible(true);
    			// Unlike the field-order branch, the id field is not excluded here: if it also
    			// carries @MyColumn and its column is listed, it gets a column entry as well.
    			if(theField.isAnnotationPresent(MyId.class))
    			{
    				if(needRecordId)
    				{
    					try {
							// The id field may hold a long or a boxed Long; a null id stays -1.
							Object idValue=theField.get(entity);
							if(idValue!=null)
								recordId=((Number)idValue).longValue();
						} catch (IllegalArgumentException ex) {
									UniversalLogHolder.e(ClassAnalysis.class.getSimpleName(), "IllegalArgumentExceptionB:"+ex.getMessage());
						} catch (IllegalAccessException ex) {
									UniversalLogHolder.e(ClassAnalysis.class.getSimpleName(), "IllegalAccessExceptionB:"+ex.getMessage());
						}
    				}
    			}
    			if (theField.isAnnotationPresent(MyColumn.class)) //直接有注解
    			{
    				MyColumn myColumn = theField.getAnnotation(MyColumn.class);   //得到注解
    				Object columValue=null;
    				String columName = myColumn.ColumnName();
    				JDataTypes myType = FieldTypeDetector.getDataType(theField);//得到准确的Java类型,不论哪个地方映射出来的东西,类型系统只能是Java内置的类型
    				// A field whose type the detector does not map gets no entry, even when its
    				// column is listed.
    				if(myType!=null)
    				{
    					// An empty ColumnName falls back to the Java field name, and that name is
    					// what gets matched against colums.
    					if ("".equals(columName)||columName==null)
    					{
    						columName = theField.getName();
    					}

    						// Example: colums {"name","age"} and a field mapped to "age" give
    						// position 1 and key 2. Two fields naming the same column get the same
    						// key, and the later one replaces the earlier.
    						position=checkExist(colums,columName );
    							//判断是否存在于给定的列中,如果不存在,则过滤掉
    						if(position>=0)
    						{
	    						try{
	    							// Throwing here skips every read below, so columValue stays
	    							// null and the entry is still put with that null after the
	    							// catch logs it.
	    							if(theField.get(entity)==null&&!myColumn.isColumnNullable())
	    							{
	    								throw new IllegalArgumentException("the field is null!the theColum:"+columName+"  should not be null!");

	    							}
		    						// At most one of these independent checks matches a given
		    						// type; typed getters box the primitive, e.g. an int field
		    						// holding 5 becomes Integer 5.
		    						if(JDataTypes.JBoolean.equals(myType) )
		    						{
		    							columValue=theField.getBoolean(entity);
		    						}
		    	    				if(JDataTypes.JByte.equals(myType) )
		    	    				{
		    	    					columValue=theField.getByte(entity);
		    	    				}
		    	    				if(JDataTypes.JChar1.equals(myType) )
		    	    				{
		    	    					columValue=theField.getChar(entity);
		    	    				}
		    	    				if(JDataTypes.JDate.equals(myType) )
		    	    				{
		    							if(theField.get(entity)==null)
		    							{
		    								columValue="";
		    							}
		    							else
		    							{
		    								columValue=theField.get(entity);
		    							}
		    	    				}
		    	    				if(JDataTypes.JDouble.equals(myType) )
		    	    				{
		    	    					columValue=theField.getDouble(entity);
		    	    				}
		    	    				if(JDataTypes.JFloat.equals(myType) )
		    	    				{
		    	    					columValue=theField.getFloat(entity);
		    	    				}
		    	    				if(JDataTypes.JInt.equals(myType) )
		    	    				{
		    	    					columValue=theField.getInt(entity);
		    	    				}
		    	    				if(JDataTypes.JLong.equals(myType) )
		    	    				{
		    	    					columValue=theField.getLong(entity);
		    	    				}
		    	    				if(JDataTypes.JShort.equals(myType) )
		    	    				{
		    	    					columValue=theField.getShort(entity);
		    	    				}
		    		    			// For a nullable column a null string becomes "", so
		    		    			// CompiledStatementBuilder binds an empty string rather than
		    		    			// SQL NULL.
		    		    			if(JDataTypes.JString.equals(myType) )
		    		    			{
		    							if(theField.get(entity)==null)
		    							{
		    								columValue="";
		    							}
		    							else
		    							{
		    								columValue=theField.get(entity);
		    							}
		    		    			}
	    						}catch(IllegalArgumentException ex){
	    									UniversalLogHolder.e(ClassAnalysis.class.getSimpleName(), "IllegalArgumentExceptionC:"+ex.getMessage());
								}catch(IllegalAccessException ex){
										UniversalLogHolder.e(ClassAnalysis.class.getSimpleName(), "IllegalAccessExceptionC:"+ex.getMessage());
								}
	    						// Adding one turns the 0-based list position into the 1-based
	    						// parameter index that SQLiteStatement binding uses.
	    						metas.put(position+1, new FieldMetaData(myType, columValue, columName));//注意,position加1
	    						UniversalLogHolder.i(ClassAnalysis.class.getSimpleName(), "the position===11>"+position+",metas size:"+metas.size());

    						}
    					
    				}
    			}
    		} 
    		// The id entry takes key colums.length+1, e.g. 4 for three listed columns, so the
    		// statement's id parameter must come after every listed column's parameter.
    		if(needRecordId)
    		{
    			String tableIdColumName=AnnotationParser.LoadAnnotationStructureStrategy(entity.getClass()).getIdColumName();
    			metas.put(colums.length+1, new FieldMetaData(JDataTypes.JLong, recordId, tableIdColumName));
    		}
    		UniversalLogHolder.i(ClassAnalysis.class.getSimpleName(), "metas before returing:"+metas.size());
    		return metas;
    	}
    	
    	
    	
    	//未给定列时,按字段顺序编号
		int firstIndex=1;
		// Keys count only fields that produce an entry: fields A (@MyId), B and C, both typed,
		// give B key 1, C key 2 and, with needRecordId, the id key 3.
		for (Field theField : needQueryFields)
		{
			theField.setAccessible(true);
			// Because of the else-if below, an @MyId field never gets a column entry in this
			// branch; its value only feeds recordId.
			if(theField.isAnnotationPresent(MyId.class))
			{
				if(needRecordId)
				{
    					try {
							Object idValue=theField.get(entity);
							if(idValue!=null)
								recordId=((Number)idValue).longValue();
						} catch (IllegalArgumentException ex) {
									UniversalLogHolder.e(ClassAnalysis.class.getSimpleName(), "IllegalArgumentException:"+ex.getMessage());
						} catch (IllegalAccessException ex) {
									UniversalLogHolder.e(ClassAnalysis.class.getSimpleName(), "IllegalAccessException:"+ex.getMessage());
						}
				}
	
			}
			else if (theField.isAnnotationPresent(MyColumn.class)) 
			{
				MyColumn myColumn = theField.getAnnotation(MyColumn.class);
				String columName = myColumn.ColumnName();
				Object columValue=null;
				if ("".equals(columName)||columName==null)
				{
					columName = theField.getName();
				}
				JDataTypes myType = FieldTypeDetector.getDataType(theField);
				try {
					// As with a column list, the entry is still added, with a null value.
					if(theField.get(entity)==null&&!myColumn.isColumnNullable())
					{
						throw new IllegalArgumentException("the field is null!the theColum:"+columName+"  should not be null!");

					}
					if(myType!=null)
					{
						UniversalLogHolder.i(ClassAnalysis.class.getSimpleName(), "the dataType is:"+myType);
						if(JDataTypes.JBoolean.equals(myType) )
						{
							columValue=theField.getBoolean(entity);
						}
	    				if(JDataTypes.JByte.equals(myType) )
	    				{
	    					columValue=theField.getByte(entity);
	    				}
	    				if(JDataTypes.JChar1.equals(myType) )
	    				{
	    					columValue=theField.getChar(entity);
	    				}
	    				if(JDataTypes.JDate.equals(myType) )
	    				{
							if(theField.get(entity)==null)
							{
								columValue="";
							}
							else
							{
								columValue=theField.get(entity);
							}
	    				}
	    				if(JDataTypes.JDouble.equals(myType) )
	    				{
	    					columValue=theField.getDouble(entity);
	    				}
	    				if(JDataTypes.JFloat.equals(myType) )
	    				{
	    					columValue=theField.getFloat(entity);
	    				}
	    				if(JDataTypes.JInt.equals(myType) )
	    				{
	    					columValue=theField.getInt(entity);
	    				}
	    				if(JDataTypes.JLong.equals(myType) )
	    				{
	    					columValue=theField.getLong(entity);
	    				}
	    				if(JDataTypes.JShort.equals(myType) )
	    				{
	    					columValue=theField.getShort(entity);
	    				}
		    			if(JDataTypes.JString.equals(myType) )
		    			{
							if(theField.get(entity)==null)
							{
								columValue="";
							}
							else
							{
								columValue=theField.get(entity);
							}

		    			}
					}
					
				
				} catch (IllegalArgumentException ex) 
				{
	    					UniversalLogHolder.e(ClassAnalysis.class.getSimpleName(), "IllegalArgumentExceptionA:"+ex.getMessage());

				} catch (IllegalAccessException ex) 
				{
	    					UniversalLogHolder.e(ClassAnalysis.class.getSimpleName(), "IllegalAccessExceptionA:"+ex.getMessage());
				}
				if(myType!=null)
					metas.put(firstIndex++, new FieldMetaData(myType, columValue, columName));
			}
		}
		if(needRecordId)
		{
			// The id key follows the last field key, so with two fields put it is 3.
			String tableIdColumName=AnnotationParser.LoadAnnotationStructureStrategy(entity.getClass()).getIdColumName();
			metas.put(firstIndex++, new FieldMetaData(JDataTypes.JLong, recordId, tableIdColumName));
		}

		return metas;
    }
    public static Map<Integer,FieldMetaData> buildFieldsMap(Field[] needQueryFields,Object entity )
    {
    	// With needRecordId false, the id is neither read nor appended.
    	return buildFieldsMap(needQueryFields, entity, false);
    }

    public static Map<Integer,FieldMetaData> buildFieldsMap(Field[] needQueryFields,Object entity,boolean needRecordId )
    {
    	UniversalLogHolder.i(ClassAnalysis.class.getSimpleName(), "in buildFieldsMap ================>"+entity);
    	if(needQueryFields==null||needQueryFields.length<=0||entity==null)
    	{
    		throw new RuntimeException("Can not build the FieldMetaData,nullpointer exception!");
    	}
    	// Passing null for colums routes the call into the field-order branch.
    	return buildFieldsMap(needQueryFields, entity,needRecordId,null);//调用前面的函数
    	
    }
    
    
    /**
     * Returns the first index in colums equal to it, or -1 when it is null, empty or not present;
     * colums must be non-null, which the caller ensures.
     */
    private static int checkExist(String[] colums,String it)
    {
    	if(it==null||"".equals(it))
    	{
    		return -1;
    	}
    	for(int x=0;x<colums.length;x++)
    	{
    		if(it.equals(colums[x]))
    		{
    			return x;
    		}
    	}
    	return-1;
    }
}
