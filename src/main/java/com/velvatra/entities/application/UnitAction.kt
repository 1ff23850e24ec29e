/*
 * A singleton do-nothing function from Unit to Unit, usable as a callback.
 */
package com.velvatra.entities.application

object UnitAction : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        return
    }
}
