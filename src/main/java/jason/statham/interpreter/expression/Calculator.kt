/*
 * Evaluates infix expressions with two stacks, one of operands and one of operator codes. Callers
 * push operand, operator, operand and so on in turn, then call result once. pushOperator first
 * applies waiting operators of equal or higher rank, and result applies the rest. The active flag
 * decides whether operators are computed or only their stack shape is kept.
 */
package jason.statham.interpreter.expression

import jason.statham.core.DirtyStack
import jason.statham.interpreter.operator.impl.CompareOperators
import jason.statham.interpreter.operator.impl.MathOperators

/**
 * Applies binary operators by precedence as operands arrive. Operands and operators alternate:
 * pushOperand, pushOperator, pushOperand, ..., then result. An inactive calculator only checks the
 * shape and gives None, so skipped code has no effect.
 */
internal class Calculator {

    /**
     * These are the operator codes pushOperator accepts. Any other code reaches the else branch in
     * apply and throws, but only when evaluation is active.
     */
    companion object {
        const val EQUAL = 1
        const val NOT_EQUAL = 2
        const val LESS = 3
        const val LESS_OR_EQUAL = 4
        const val GREATER = 5
        const val GREATER_OR_EQUAL = 6
        const val ADD = 7
        const val SUBTRACT = 8
        const val MULTIPLY = 9
        const val DIVIDE = 10
        const val REMAINDER = 11

        /**
         * Comparisons rank 1, below arithmetic, so 1 + 2 == 3 groups as (1 + 2) == 3. Equal ranks
         * group to the left, so a < b == c is (a < b) == c.
         */
        private fun precedence(operator: Int): Int = when (operator) {
            ADD, SUBTRACT -> 2
            MULTIPLY, DIVIDE, REMAINDER -> 3
            else -> 1
        }
    }

    private val operands = DirtyStack<Any>(8)

    private val operators = DirtyStack<Int>(8)

    fun pushOperand(value: Any) {
        operands.push(value)
    }

    /**
     * Operators of the same or higher precedence already waiting are applied first, so
     * 1 - 2 + 3 is (1 - 2) + 3 and 1 + 2 * 3 is 1 + (2 * 3).
     */
    fun pushOperator(operator: Int, active: Boolean) {
        // Each reduce pops one operator and two operands and pushes one value. After each operand,
        // the operand stack is therefore one deeper than the operator stack.
        while (operators.isNotEmpty() && precedence(operators.peek() as Int) >= precedence(operator)) {
            reduce(active)
        }
        operators.push(operator)
    }

    fun result(active: Boolean): Any {
        while (operators.isNotEmpty()) {
            reduce(active)
        }
        // For 1 + 2 * 3, the pushes leave operands [1, 2, 3] and operators [ADD, MULTIPLY].
        // MULTIPLY reduces first to give 6, then ADD gives 7, and this pop takes the last operand,
        // so both stacks end empty.
        return operands.pop() as Any
    }

    /**
     * Empties both stacks whatever they hold, so a later expression does not see values left over
     * from an unfinished one.
     */
    fun reset() {
        operands.clear()
        operators.clear()
    }

    private fun reduce(active: Boolean) {
        val operator = operators.pop() as Int
        // The right operand is popped before the left because it was pushed last. Swapping the two
        // pops would turn 5 - 3 into 3 - 5.
        val right = operands.pop() as Any
        val left = operands.pop() as Any
        // When inactive, the same pops and pushes happen, but None is stored instead of calling
        // apply. No operator code runs and no operator error can be raised.
        operands.push(if (active) apply(operator, left, right) else None)
    }

    private fun apply(operator: Int, left: Any, right: Any): Any = when (operator) {
        EQUAL -> CompareOperators.isEqual(left, right)
        NOT_EQUAL -> CompareOperators.isNotEqual(left, right)
        LESS -> CompareOperators.isLessThan(left, right)
        LESS_OR_EQUAL -> CompareOperators.isLessOrEqual(left, right)
        GREATER -> CompareOperators.isGreaterThan(left, right)
        GREATER_OR_EQUAL -> CompareOperators.isGreaterOrEqual(left, right)
        ADD -> MathOperators.add(left, right)
        SUBTRACT -> MathOperators.subtract(left, right)
        MULTIPLY -> MathOperators.multiply(left, right)
        DIVIDE -> MathOperators.divide(left, right)
        REMAINDER -> MathOperators.remainder(left, right)
        else -> throw IllegalStateException("Unknown operator $operator")
    }

}
