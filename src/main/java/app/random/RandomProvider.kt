/*
 * Supplies AbstractRandom with the calling thread's ThreadLocalRandom rather than a shared Random.
 */
package app.random

import randomcore.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : AbstractRandom() {

    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
