/*
 * Binds a FieldMetaData map onto a compiled SQLiteStatement, using each map key as the 1-based
 * parameter index and the entry's JDataTypes to pick the bind call. A null value binds 0 for
 * boolean, date and numeric types and SQL NULL for byte, char and string.
 */
package com.dorrira.MyDroidLib.orm.core;

import android.database.sqlite.SQLiteStatement;

import com.mycomm.IProtocol.beans.JDataTypes;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;

public class  CompiledStatementBuilder {
	
	public static void initPreparedStatement(Map<Integer,FieldMetaData> metas,SQLiteStatement ps )
	{
		// A null or empty map or a null statement binds nothing and returns quietly.
		if(metas==null||metas.size()<=0||ps==null)
		{
			return;
		}
		for (Integer theIndex : metas.keySet())
		{
			FieldMetaData data = metas.get(theIndex);
			if(JDataTypes.JBoolean.equals(data.getjDataType()))
			{
				if(data.getDataValue()!=null)
				{
					// Boolean values arrive as "true"/"false", numeric ones as "1"/"0"
					if("1".equals(data.getDataValue().toString())||"true".equals(data.getDataValue().toString()))
					{
						ps.bindLong(theIndex, 1);
					}
					else
					{
						ps.bindLong(theIndex, 0);
					}
				}
				else
				{
					ps.bindLong(theIndex, 0);
				}
			}
			if(JDataTypes.JByte.equals(data.getjDataType()))
			{
				if(data.getDataValue()!=null)
				{
					// A byte is bound as a one-byte blob, which InstanceBuilder reads back.
					ps.bindBlob(theIndex, new byte[]{(Byte) data.getDataValue()});
				}
				else
					ps.bindNull(theIndex);
			}
			if(JDataTypes.JChar1.equals(data.getjDataType()))
			{
				if(data.getDataValue()!=null)
				{
					ps.bindString(theIndex, data.getDataValue().toString());
				}
				else
					ps.bindNull(theIndex);
			}
			if(JDataTypes.JDate.equals(data.getjDataType()))
			{
				// a missing date is stored as an empty string, which is bound as 0
				if(data.getDataValue() instanceof Date)
				{
				    	ps.bindLong(theIndex, ((Date) data.getDataValue()).getTime());
				}
				else
				{
					ps.bindLong(theIndex, 0);
				}
			}
			if(JDataTypes.JDouble.equals(data.getjDataType())||JDataTypes.JFloat.equals(data.getjDataType()))
			{
				if(data.getDataValue()!=null)
				{
					// Float and double both go through their text and Double.valueOf, so a Float
					// 1.5 binds as the double 1.5.
					ps.bindDouble(theIndex, Double.valueOf(data.getDataValue().toString()));
				}
				else
					ps.bindDouble(theIndex, 0);
			}
			if(JDataTypes.JInt.equals(data.getjDataType())||JDataTypes.JLong.equals(data.getjDataType())||JDataTypes.JShort.equals(data.getjDataType()))
			{
				if(data.getDataValue()!=null)
				{
					// Int, long and short values are parsed back from their decimal text, e.g.
					// Short 7 becomes "7" and then 7L.
					ps.bindLong(theIndex, Long.valueOf(data.getDataValue().toString()));
				}
				else
					ps.bindLong(theIndex, 0);
			}
			if(JDataTypes.JString.equals(data.getjDataType()))
			{
				if(data.getDataValue()!=null)
				{
					try {
						// The catch binds NULL instead of letting the checked exception leave the
						// method.
						ps.bindString(theIndex, new String(data.getDataValue().toString().getBytes(),"UTF-8"));
					} catch (UnsupportedEncodingException ex) {
						ps.bindNull(theIndex);
					}
				}
				else
					ps.bindNull(theIndex);
			}
		}
	}

}
