// Stands in for kotlin's AbstractPlatformRandom (internal to the Kotlin stdlib): a kotlin Random drawing
// its bits from the java.util.Random that getRandom() gives.
package randomcore

abstract class AbstractRandom : kotlin.random.Random() {
    abstract fun getRandom(): java.util.Random

    override fun nextBits(bitCount: Int): Int = getRandom().nextInt() ushr (32 - bitCount) and (-bitCount shr 31)
}
