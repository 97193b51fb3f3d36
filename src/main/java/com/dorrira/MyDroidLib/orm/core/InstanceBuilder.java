/*
 * Fills an entity from the current Cursor row by reflection, undoing the forms
 * CompiledStatementBuilder writes. Each annotated field's detected JDataTypes picks the Cursor
 * getter and the conversion back: a one-byte blob into a byte, 1 into true, an epoch-millisecond
 * long into a Date, and the first character of a string into a char. SimpleOrmObjectLoader calls
 * it once per row from its RowMapper.
 */
package com.dorrira.MyDroidLib.orm.core;

import android.database.Cursor;

import com.mycomm.IProtocol.beans.JDataTypes;
import com.mycomm.IProtocol.sql.annotation.MyColumn;
import com.mycomm.IProtocol.sql.annotation.MyId;

import java.lang.reflect.Field;
import java.util.Date;

public class InstanceBuilder {
    /**
     * Copies the current cursor row into the instance's annotated fields, looking up each column
     * by name; a field whose column the query did not select keeps its value.
     */
    public static void buildInstance(Cursor rs,Object instance,Field[] fs,String tableIdColumName )
    {
		// An IllegalAccessException on any field ends the whole loop and is swallowed, so the
		// fields after it keep their values.
		try {
			for(Field f:fs)
			{
			    	f.setAccessible(true);
			    	// The id is copied only when the cursor has the id column; setting a boxed
			    	// long this way works for both long and Long id fields.
			    	if(f.isAnnotationPresent(MyId.class)&&rs.getColumnIndex(tableIdColumName)>=0)
			    	{
			    	  		f.set(instance, rs.getLong(rs.getColumnIndex(tableIdColumName)));
			    	}	
			    	// An @MyId field that also has @MyColumn passes through this block too and can
			    	// be set again from its column.
			    	JDataTypes jDataType = FieldTypeDetector.getDataType(f);
			    	
			    	if(jDataType!=null&&f.isAnnotationPresent(MyColumn.class))
			    	{  
				      	MyColumn myColumn = f.getAnnotation(MyColumn.class);
				      	String columName = myColumn.ColumnName();
				      	if ("".equals(columName)||columName == null) //未指定列名时使用字段名
				      	{
				      		columName = f.getName();
				      	}
				      	if(rs.getColumnIndex(columName)<0)
				      		continue;
		      			if(JDataTypes.JByte.equals(jDataType) )
		      			{
			      			// A null blob gives byte 0; a non-null blob contributes only its first
			      			// byte.
			      			byte[] datas=rs.getBlob(rs.getColumnIndex(columName));
			      			if(datas==null)
			      			{
			      				f.setByte(instance, (byte)0);
			      			}
			      			else
			      			{
								f.setByte(instance, datas[0]);
							}
		      			}
			      		if(JDataTypes.JShort.equals(jDataType) )
			      		{
							f.setShort(instance, rs.getShort(rs.getColumnIndex(columName)));
			      		}
	      				if(JDataTypes.JFloat.equals(jDataType))
	      				{
							f.setFloat(instance, rs.getFloat(rs.getColumnIndex(columName)));
	      				}
	      				if(JDataTypes.JDouble.equals(jDataType) )
	      				{
							f.setDouble(instance, rs.getDouble(rs.getColumnIndex(columName)));
	      				}
	      				if(JDataTypes.JInt.equals(jDataType))
	      				{
							f.setInt(instance, rs.getInt(rs.getColumnIndex(columName)));
	      				}
	      				if(JDataTypes.JLong.equals(jDataType) )
	      				{
							f.setLong(instance, rs.getLong(rs.getColumnIndex(columName)));
	      				}
	      				if(JDataTypes.JBoolean.equals(jDataType) )
	      				{
	      					
							// Any stored value other than 1 sets false.
							int boolValue = rs.getInt(rs.getColumnIndex(columName));
							if(boolValue==1)
							{
								f.setBoolean(instance, true);
							}
							else
							{
	    						f.setBoolean(instance, false);

							}
	      				}	
	      				if(JDataTypes.JString.equals(jDataType))
	      				{
							f.set(instance, rs.getString(rs.getColumnIndex(columName)));
	      				}
	      				if(JDataTypes.JChar1.equals(jDataType))
	      				{
	      	  					// A NULL column leaves the char field unchanged.
	      	  					if(rs.getString(rs.getColumnIndex(columName))!=null)
	      						{
	      	    					f.setChar(instance, rs.getString(rs.getColumnIndex(columName)).charAt(0));
	      						}
	      				}
	      				if(JDataTypes.JDate.equals(jDataType))
	      				{
							f.set(instance, new Date(rs.getLong(rs.getColumnIndex(columName))));
	      				}
			    	}
			 }
		} catch (IllegalAccessException e)
		{ 
			
		} 
    }
}
