/*
 * Token codes shared by ExtScanner and the parser tables. EOF 0 and error 1 agree with
 * CellParser's EOF_sym and error_sym, so changing any value puts them out of step with the tables.
 */
package dalvario.world.cellparser;

/** Constants for sym/value. */ 
public class Symbols {
static final int MASK=6;
static final int INV=11;
static final int FRAME=13;
static final int WORD=3;
static final int AREA=22;
static final int FILE=10;
static final int SLASH=12;
static final int NOLIGHT=8;
static final int COLON=7;
static final int EQUALS=20;
static final int STRING=4;
static final int COMMA=5;
static final int TEMPLATE=15;
static final int EOF=0;
static final int NUMBER=2;
static final int BEGIN_IF=19;
static final int DEF=16;
static final int error=1;
static final int OBRACE=17;
static final int CBRACE=18;
static final int TRANS=14;
static final int BODY=9;
static final int END_IF=21;
}
