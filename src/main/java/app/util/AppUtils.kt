/*
 * Holds stateless helpers for rethrowing errors, parallel-array lookup, null-tolerant equality,
 * byte-range comparison, bounds checks and file-size text. formatSize and getSizeType split the
 * output of formatSizeWithUnit into a number and a unit using the same 1024-based thresholds, so
 * the three must change together.
 */
package app.util

import java.text.DecimalFormat

open class AppUtils {
    companion object {
        /**
         * Rethrows only VirtualMachineError, ThreadDeath and LinkageError; any other throwable
         * returns normally so the caller can handle it.
         */
        fun rethrowIfFatal(e: Throwable) {
            when (e) {
                is VirtualMachineError -> throw e
                is ThreadDeath -> throw e
                is LinkageError -> throw e
            }
        }

        /**
         * Treats from and to as parallel arrays: the first index where item equals from[index]
         * picks to[index]. Only the first min(from.size, to.size) pairs are searched. A null item
         * matches a null entry. No match returns null, the same as a mapped null.
         */
        fun lookupMapped(item: String?, from: Array<String?>, to: Array<String?>): String? {
            val limit = minOf(from.size, to.size)
            var index = 0
            while (index < limit) {
                if (item == from[index]) return to[index]
                index++
            }
            return null
        }

        /**
         * True when both are the same reference, including both null; otherwise equals on a
         * non-null o1 decides.
         */
        fun isEqualsSafe(o1: Any?, o2: Any?): Boolean =
            o1 === o2 || o1 != null && o1 == o2

        /** Maps a zero-based index to its one-based value; any other index gives 1. */
        fun findMatch(digit: Int): Int {
            // For example, 2 gives 3, while -1 and 3 both fall to 1.
            return when (digit) {
                0 -> 1
                1 -> 2
                2 -> 3
                else -> 1
            }
        }

        // 定义一个泛型函数
        fun <T : Any> appendValue(builder: StringBuilder, value: T?, transform: ((T?) -> CharSequence)?) {
            // Branch order matters. A given transform handles every value, null included. Without
            // one, StringBuilder appends a null as the text null, and chars and char sequences go
            // in directly.
            when {
                transform != null -> builder.append(transform(value))
                value == null || value is CharSequence -> builder.append(value)
                value is Char -> builder.append(value)
                else -> builder.append(value.toString())
            }
        }

        fun rangeEquals(
            a: ByteArray, aOffset: Int,
            b: ByteArray, bOffset: Int, byteCount: Int
        ): Boolean {
            // Has no bounds check of its own, so an index past either array throws
            // ArrayIndexOutOfBoundsException; a byteCount of zero or less returns true.
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) return false
            }
            return true
        }

        fun checkOffsetAndCount(
            size: Long, offset: Long, byteCount: Long
        ) {
            // OR-ing offset and byteCount gives a negative number when either is negative, so one
            // test covers both. Comparing size - offset with byteCount avoids the overflow that
            // offset + byteCount could hit. Example: size 10, offset 4, byteCount 7 leaves 6
            // bytes, so it throws.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun formatSizeWithUnit(sizeInBytes: Double): String {
            // Picks KB below 1 MiB, MB below 1 GiB and GB otherwise. It then shows two decimals
            // under 10, one under 100 and none above that, dropping trailing zeros. Example: 20000
            // bytes is 19.53 KB, shown as 19.5 KB; 5000000 bytes shows as 4.77 MB.
            val sizeFormated = when {
                sizeInBytes < 1024.0 * 1024.0 -> {
                    val sizeInKb = sizeInBytes / 1024
                    when {
                        sizeInKb < 10 -> {
                            DecimalFormat("#.##").format(sizeInKb) + " KB"
                        }
                        sizeInKb < 100 -> {
                            DecimalFormat("#.#").format(sizeInKb) + " KB"
                        }
                        else -> {
                            DecimalFormat("#").format(sizeInKb) + " KB"
                        }
                    }
                }
                sizeInBytes < 1024.0 * 1024.0 * 1024.0 -> {
                    val sizeInMb = sizeInBytes / (1024 * 1024)
                    when {
                        sizeInMb < 10 -> {
                            DecimalFormat("#.##").format(sizeInMb) + " MB"
                        }
                        sizeInMb < 100 -> {
                            DecimalFormat("#.#").format(sizeInMb) + " MB"
                        }
                        else -> {
                            DecimalFormat("#").format(sizeInMb) + " MB"
                        }
                    }
                }
                else -> {
                    val sizeInGb = sizeInBytes / (1024 * 1024 * 1024)
                    when {
                        sizeInGb < 10 -> {
                            DecimalFormat("#.##").format(sizeInGb) + " GB"
                        }
                        sizeInGb < 100 -> {
                            DecimalFormat("#.#").format(sizeInGb) + " GB"
                        }
                        else -> {
                            DecimalFormat("#").format(sizeInGb) + " GB"
                        }
                    }
                }
            }

            // In locales with a comma decimal separator, DecimalFormat prints 4,77, and this turns
            // it into 4.77. The patterns use no grouping, so no other commas appear.
            return sizeFormated.replace(',', '.')
        }

        @JvmStatic
        fun formatSize(sizeInBytes: Double): String {
            // Uses the same thresholds and rounding as formatSizeWithUnit but drops the unit, so
            // 5000000 bytes gives 4.77.
            val sizeFormated = when {
                sizeInBytes < 1024.0 * 1024.0 -> {
                    val sizeInKb = sizeInBytes / 1024
                    when {
                        sizeInKb < 10 -> {
                            DecimalFormat("#.##").format(sizeInKb)
                        }
                        sizeInKb < 100 -> {
                            DecimalFormat("#.#").format(sizeInKb)
                        }
                        else -> {
                            DecimalFormat("#").format(sizeInKb)
                        }
                    }
                }
                sizeInBytes < 1024.0 * 1024.0 * 1024.0 -> {
                    val sizeInMb = sizeInBytes / (1024 * 1024)
                    when {
                        sizeInMb < 10 -> {
                            DecimalFormat("#.##").format(sizeInMb)
                        }
                        sizeInMb < 100 -> {
                            DecimalFormat("#.#").format(sizeInMb)
                        }
                        else -> {
                            DecimalFormat("#").format(sizeInMb)
                        }
                    }
                }
                else -> {
                    val sizeInGb = sizeInBytes / (1024 * 1024 * 1024)
                    when {
                        sizeInGb < 10 -> {
                            DecimalFormat("#.##").format(sizeInGb)
                        }
                        sizeInGb < 100 -> {
                            DecimalFormat("#.#").format(sizeInGb)
                        }
                        else -> {
                            DecimalFormat("#").format(sizeInGb)
                        }
                    }
                }
            }

            return sizeFormated.replace(',', '.')
        }

        @JvmStatic
        fun getSizeType(sizeInBytes: Double): String {
            // Zero and negative sizes fall into KB, as they do in both formatters.
            return when {
                sizeInBytes < 1024.0 * 1024.0 -> {
                    "KB"
                }
                sizeInBytes < 1024.0 * 1024.0 * 1024.0 -> {
                    "MB"
                }
                else -> "GB"
            }
        }
    }
}
