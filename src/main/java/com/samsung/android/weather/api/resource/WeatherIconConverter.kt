/*
 * Converts a weather code into an icon index through a fixed lookup table, then for night swaps
 * certain indices for other ones.
 */
package com.samsung.android.weather.api.resource

import android.util.SparseIntArray

object WeatherIconConverter {
	private val table = SparseIntArray(30).also { result ->
		arrayOf(
			-1 to 0,
			0 to 0,
			1 to 2,
			2 to 4,
			3 to 5,
			4 to 6,
			5 to 7,
			6 to 7,
			7 to 8,
			8 to 9,
			9 to 10,
			10 to 11,
			11 to 11,
			12 to 12,
			13 to 13,
			14 to 13,
			15 to 14,
			16 to 15,
			17 to 16,
			18 to 17,
			19 to 18,
			20 to 19,
			21 to 20,
			22 to 21,
			23 to 22,
			24 to 23,
			25 to 25,
			26 to 28,
			27 to 29,
			28 to 27,
		).forEach { (k, v) ->
			result.put(k, v)
		}
	}

	fun getIcon(code: Int, isDay: Boolean): Int {
		// Codes absent from the table yield -1, which no night case matches, so -1 is returned.
		var result = table.get(code, -1)
		if (isDay) return result

		// Example: code 1 maps to 2, and at night 2 becomes 3; indices without a case stay as
		// looked up.
		when (result) {
			0X0000 -> result = 0X0001
			0X0002 -> result = 0X0003
			0X0008 -> result = 0X0007
			0X000A -> result = 0X0009
			0X000C -> result = 0X000B
			0X0017 -> result = 0X0018
			0X0019 -> result = 0X001A
		}
		return result
	}
}
