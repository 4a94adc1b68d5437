/*
 * String pieces for building SQL statements by concatenation, so most keep a space on each side to
 * stay separated when joined. The create statements in RMFDataBaseManager and RMFSQLQuery read as
 * joins of these pieces: CREATE_TABLE + "Event" + LEFT_BRACKET + "id" + AUTO_INCREMENT_NOT_NULL
 * gives " CREATE TABLE Event ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL".
 */
package com.cydebex.rmf.database;

/**
 * This class contains all the constants needed for database operation
 * 
 */
public class DBConstant {
	
	static final String CREATE_TABLE = " CREATE TABLE ";
	static final String AUTO_INCREMENT = " INTEGER PRIMARY KEY AUTOINCREMENT";
	static final String AUTO_INCREMENT_NOT_NULL = " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
	static final String LEFT_BRACKET = " ( ";
	static final String RIGHT_BRACKET = " ) ";
	static final String INNER_JOIN = " INNER JOIN ";
	static final String LEFT_JOIN = " LEFT JOIN ";
	static final String FOREIGN_KEY = "FOREIGN KEY " ;
	static final String REFERENCES = "REFERENCES " ;
	static final String TEXT_TYPE = " TEXT ";
	/**
	 * Unlike the other type names this has no leading space, so a column name joined before it
	 * needs its own separator.
	 */
	static final String BLOB_TYPE = "BLOB";
	static final String INTEGER_TYPE = " INTEGER";
	static final String BIG_INT = " BIGINT";
	static final String COMMA_SEP = ",";
	
	
	
	/**
	 * Only ASC, DSC, ORDER_BY, DELETE and SELECT_ALL_FROM are public; the rest are package-private
	 * and visible only inside com.cydebex.rmf.database.
	 */
	public static final String ASC = " ASC ";
	static final String AND = " AND ";
	static final String GREATER_THAN = " > ";
	static final String LESS_THAN = " < ";
	static final String OR = " OR ";
	public static final String DSC = " DESC ";
	static final String DOT = ".";
	public static final String ORDER_BY = " ORDER BY ";

	static final String QUESTION_MARK = "?";
	static final String EQUALS = "=";
	


	static final String ON = " ON ";
	/**
	 * The two leading spaces match the "  where " prefix used in RMFSQLQuery.
	 */
	static final String WHERE = "  where ";
	
	public static final String DELETE = "DELETE FROM ";
	
	
	public static final String SELECT_ALL_FROM = "Select * from " ;
	
	static final String IN = " in ";

}
