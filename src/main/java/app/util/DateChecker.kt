/*
 * Classifies a start/end window against the current time and returns the first code that matches:
 * 1 if the start is in the future, 5 if the start is not before the end, 4 if the span is under
 * five 365-day years, 3 if the window has ended, otherwise 0.
 */
package app.util

import java.util.Calendar

/*
    描述：日期校验
 */
object DateChecker {
    fun checkStatus(
        startTime: Long?,
        endTime: Long?,
    ): Int {
        Calendar.getInstance().apply {
            val currentTimeInMillis = timeInMillis

            startTime?.let {
                if (it > currentTimeInMillis) {
                    return 1
                }
            }

            startTime?.takeIf { it >= endTime!! }?.let {
                return 5
            }

            val timeTillEvent = startTime?.let { endTime?.minus(it) }
            val yearsTillEvent = timeTillEvent?.div(365L * 24 * 60 * 60 * 1000)

            // This runs before the ended check, so a finished window shorter than five years still
            // returns 4.
            if (yearsTillEvent != null && yearsTillEvent < 5) {
                return 4
            }

            endTime?.takeIf { it < currentTimeInMillis }?.let {
                return 3
            }

        }
        return 0
    }
}
