/*
 * Wraps a java.util.UUID that is created at random, parsed from its string form, or built from its
 * high and low 64-bit halves, and equality, hashing and toString all pass to that UUID.
 */
package unnamed

import java.util.UUID

class Guid {

    private val uuid: UUID

    constructor() {
        uuid = UUID.randomUUID()
    }

    constructor(str: String) {
        uuid = UUID.fromString(str)
    }

    constructor(high: Long, low: Long) {
        uuid = UUID(high, low)
    }

    val low: Long
        get() = uuid.leastSignificantBits

    val high: Long
        get() = uuid.mostSignificantBits

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj?.javaClass != this.javaClass) return false
        return uuid == (obj as Guid).uuid
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    override fun toString(): String {
        return uuid.toString()
    }
}
