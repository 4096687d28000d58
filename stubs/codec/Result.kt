// Stands in for the string codec the install-attribution SDK hides its own strings with (not served).
// The hidden strings stay hidden: decode hands its input back unchanged.
package codec

fun decode(text: String): String = text
