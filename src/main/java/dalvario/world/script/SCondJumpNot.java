package dalvario.world.script;

/**
 * Jump to some part of the instruction depending on the given expression.
 * This part is equal to {@link SCondJump}, but will do this jump if the negated expression is the case.
 * @see SCondJump
 */
class SCondJumpNot extends SCondJump {

 // ***************************************************************************
 //    Factory methods
 // **************************************************************************

 /**
  * C'tor.
  * @param expr which expression to use for this condition. Negation of this expression is used in fact.
  * @param dist relative code positions to jump (just like jmp).
  */
 SCondJumpNot(SExpression expr, int dist) {
  // Wrapping in SNot makes the generated code the expression followed by its negation. The jump
  // happens when expr is false.
  super(new SNot(expr), dist);
 }
}
