/*
 * Holds the parsed mapping of one entity class: its table name, the id column name and id field,
 * the plain column fields with their names, and the fields for one-to-one and one-to-many links.
 * SimpleOrmObjectLoader reads the table name and id column from it to build and map queries.
 * ClassAnalysis gets the id column name from the object
 * AnnotationParser.LoadAnnotationStructureStrategy returns for an entity class. Every member is a
 * plain getter or setter, so nothing here is derived or checked.
 */
package com.dorrira.MyDroidLib.orm.core;

import java.lang.reflect.Field;

public  class  AnnotationStructureStrategy 
{
    
	   private String tableName;
	   /**
	    * The column name under which ClassAnalysis appends the record id and from which
	    * InstanceBuilder reads it back.
	    */
	   private String IdColumName;
	   
	  
	   private Field idField;
		
	   private Field[]  simpleFields;
	   
	   private String[] simpleFieldsNames;	  
	   
	   private Field[] fieldOneToOne;
	   
	   private Field[] fieldOneToMany;

		public String getTableName() {
			return tableName;
		}

		public void setTableName(String tableName) {
			this.tableName = tableName;
		}

		public String getIdColumName() {
			return IdColumName;
		}

		public void setIdColumName(String idColumName) {
			IdColumName = idColumName;
		}

		public Field[] getFieldOneToOne() {
			return fieldOneToOne;
		}

		public void setFieldOneToOne(Field[] fieldOneToOne) {
			this.fieldOneToOne = fieldOneToOne;
		}

		public Field[] getFieldOneToMany() {
			return fieldOneToMany;
		}

		public void setFieldOneToMany(Field[] fieldOneToMany) {
			this.fieldOneToMany = fieldOneToMany;
		}
		

		public String[] getSimpleFieldsNames() {
			return simpleFieldsNames;
		}

		public void setSimpleFieldsNames(String[] simpleFieldsNames) {
			this.simpleFieldsNames = simpleFieldsNames;
		}

		public Field[] getSimpleFields() {
			return simpleFields;
		}

		public void setSimpleFields(Field[] simpleFields) {
			this.simpleFields = simpleFields;
		}

		public Field getIdField() {
			return idField;
		}

		public void setIdField(Field idField) {
			this.idField = idField;
		}

		@Override
		public String toString() {
			return "AnnotationStructureStrategy{" +
					"tableName=" + tableName +
					", IdColumName=" + IdColumName +
					", simpleFieldsNames=" + simpleFieldsNames +
					", fieldOneToOne=" + fieldOneToOne +
					", fieldOneToMany=" + fieldOneToMany +
					'}';
		}
}
