/*
 * Carries one value on its way to a statement: the detected Java data type, the raw value read
 * from an entity field, and the column it belongs to. ClassAnalysis creates these and
 * CompiledStatementBuilder chooses the bind call from the type.
 */
package com.dorrira.MyDroidLib.orm.core;

import com.mycomm.IProtocol.beans.JDataTypes;

public  class FieldMetaData
{
    private JDataTypes jDataType;
    private Object dataValue;  //可以存储任意类型
    private String columName;
	/**
	 * Leaves all three fields null; CompiledStatementBuilder binds nothing for an entry whose type
	 * stays null.
	 */
	public FieldMetaData()
	{
	}

	public FieldMetaData(JDataTypes jDataType, Object dataValue, String columName)
	{
		this.jDataType = jDataType;
		this.dataValue = dataValue;
		this.columName = columName;
	}
	public JDataTypes getjDataType() {
		return jDataType;
	}
	public void setjDataType(JDataTypes jDataType) {
		this.jDataType = jDataType;
	}
	public Object getDataValue() {
		return dataValue;
	}
	public void setDataValue(Object dataValue) {
		this.dataValue = dataValue;
	}
	public String getColumName() {
		return columName;
	}
	public void setColumName(String columName) {
		this.columName = columName;
	}

	@Override
	public String toString()
	{
		return "FieldMetaData{"+
				"jDataType=" + jDataType +
				", dataValue=" + dataValue +
				", columName=" + columName +
				'}';
	}
}
