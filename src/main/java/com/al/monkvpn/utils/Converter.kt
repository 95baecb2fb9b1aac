package com.al.monkvpn.utils

class Converter {
    companion object {
        /**
         * Byte count in readable units: si picks powers of 1000 (kB, MB, ...), otherwise powers of
         * 1024 (KiB, MiB, ...). Counts below one unit stay in bytes, e.g. "500 B"; 1536 gives
         * "1.5 KiB".
         */
        fun humanReadableByteCountOld(bytes: Long, si: Boolean): String {
            val unit = if (si) 1000 else 1024
            if (bytes < unit) return "$bytes B"
            val exp = (Math.log(bytes.toDouble()) / Math.log(unit.toDouble())).toInt()
            val pre = (if (si) "kMGTPE" else "KMGTPE")[exp - 1] + if (si) "" else "i"
            return String.format("%.1f %sB", bytes / Math.pow(unit.toDouble(), exp.toDouble()), pre)
        }
    }
}
