/*
 * Integer token codes for the NPC file grammar, one constant per terminal, numbered consecutively
 * from 0; each code must stay unique.
 */
package dalvario.world.npcparser;

/**
 * symbol definitions
 * @see Scanner
 */
public class Symbols {
	/**
	 * EOF as 0 and error as 1 match the codes java_cup reserves for end of input and the error
	 * token.
	 */
	public static final int EOF			= 0;
	public static final int error		= 1;
	public static final int NPC			= 2;
	public static final int OP			= 3;
	public static final int CP			= 4;
	public static final int OPR			= 5;
	public static final int CPR			= 6;
	public static final int STARTSTATE	= 7;
	public static final int STATE		= 8;
	public static final int NAME		= 9;
	public static final int TO			= 10;
	public static final int SINGLESTRING= 11;
	public static final int COMMA		= 12;
	public static final int PICTURE		= 13;
	public static final int NUMBER		= 14;
	public static final int BUSY		= 15;
	public static final int ITEM		= 16;
	public static final int EXTENDS		= 17;	
	public static final int GIVE		= 18;
	public static final int PLUS		= 19;
	public static final int SLEEP		= 20;
	public static final int NOP			= 21; 
	public static final int SINGLE		= 22;
	public static final int LOADLIBJ	= 23;
	public static final int RUNJ		= 24;
	public static final int RUNFINISHJ 	= 25;
}
