// Stand-in for DivKit's DivVariableController (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.core.expression.variables

import com.yandex.div.data.Variable

class DivVariableController {
    private val variables = LinkedHashMap<String, Variable>()

    fun get(name: String): Variable? = variables[name]

    fun isDeclared(name: String): Boolean = variables.containsKey(name)

    fun declare(vararg variables: Variable) {
        variables.forEach { variable ->
            require(!this.variables.containsKey(variable.name)) { "Variable '${variable.name}' is already declared" }
            this.variables[variable.name] = variable
        }
    }

    /**
     * Sets the values of the declared variables of the same names, declaring the others.
     */
    fun replaceVariables(vararg variables: Variable) {
        variables.forEach { variable ->
            val existing = this.variables[variable.name]
            if (existing == null || existing::class != variable::class) {
                this.variables[variable.name] = variable
            } else if (existing !== variable) {
                existing.set(variable.getValue())
            }
        }
    }

    fun removeVariables(vararg names: String) {
        names.forEach { variables.remove(it) }
    }
}
