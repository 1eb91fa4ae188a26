/*
 * Plain JUnit checks of CampaignItem's bonus and total and of split, with numbers worked by hand.
 */
package com.fentavio.appsprize

import com.fentavio.appsprize.data.entity.ui.CampaignItem
import com.fentavio.appsprize.data.entity.ui.CampaignType
import com.fentavio.appsprize.data.entity.ui.Reward
import com.fentavio.appsprize.ui.util.split
import org.junit.Assert.assertEquals
import org.junit.Test

class CampaignRulesTest {
    @Test
    fun totalAddsTheCompletedBonusToMinAndMax() {
        val item = CampaignItem(
            1, CampaignType.Task, "t", minReward = Reward(40, "c"), maxReward = Reward(60, "c"),
            specialItems = listOf(Reward(5, "c", 10, completed = true), Reward(7, "c", 20)),
        )
        // Of the two special items only the first is completed, so its 5 is the bonus and the
        // uncompleted 7 is not counted.
        assertEquals(5, item.bonus().amount)
        // 40 + 60 + 5 = 105: the bonus is added once to the sum of min and max.
        assertEquals(105, item.total().amount)
    }

    @Test
    fun splitGivesWholeDaysThenTheHoursAndMinutesLeftOver() {
        // 2 days, 3 hours and 4 minutes plus 59 seconds: the seconds are dropped, so 59,000 ms
        // alone gives all zeros.
        assertEquals(Triple(2L, 3L, 4L), split(((2 * 24 + 3) * 60 + 4) * 60_000L + 59_000))
        assertEquals(Triple(0L, 0L, 0L), split(59_000))
    }
}
