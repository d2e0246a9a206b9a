/*
 * Checks pure helpers of the messages screens without starting Android. The helpers covered are
 * the interview-invite validator, the key function that keeps search rows of different sections
 * apart, the conversion of resume-improvement items to labels, the building of an answer card from
 * a request, and the route a banner's string ids lead to. Each test passes plain values and
 * compares the result directly.
 */
package com.valdano.app.ui.screens.messages

import app.navigation.Routes
import com.valdano.app.data.model.ImSearchCompany
import com.valdano.app.data.model.ImSearchContact
import com.valdano.app.data.model.ImSearchMessage
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.MessageExtraData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the message jobs rest on: the invite form's checks, list keys, suggestion items, answers, links. */
class MessageRulesTest {
    /**
     * The defaults give a valid onsite draft, and each test overrides one field, so any error seen
     * belongs to that field alone.
     */
    private fun draft(type: String = "onsite", time: String = "2026-12-30 14:00", address: String = "科技园") =
        InterviewDraft("Java 工程师", type, time, address, "王经理", "13800001111", "")

    @Test
    fun interviewFormChecksTimeAndOnsiteAddress() {
        assertNull(interviewDraftError(draft()))
        assertEquals("请填写面试时间", interviewDraftError(draft(time = " ")))
        assertEquals("面试时间格式为 2026-01-01 14:00", interviewDraftError(draft(time = "明天下午")))
        // A date without a time fails the same format check as free text, so the time part is
        // required.
        assertEquals("面试时间格式为 2026-01-01 14:00", interviewDraftError(draft(time = "2026-12-30")))
        assertEquals("请填写面试地点", interviewDraftError(draft(address = "")))
        // A video or phone interview needs no address.
        assertNull(interviewDraftError(draft(type = "video", address = "")))
    }

    @Test
    fun searchSectionsKeyTheirRowsApart() {
        // One LazyColumn holds all three sections: equal ids must not collide.
        val keys = listOf(ItemKeyMapper(4)(ImSearchContact(7)), ItemKeyMapper(5)(ImSearchCompany(7)), ItemKeyMapper(6)(ImSearchMessage(7)))
        assertEquals(3, keys.toSet().size)
    }

    @Test
    fun resumeSuggestionsNameEachItem() {
        // Items may be maps with a key and an optional label, bare strings, or other values. The
        // expected list shows that a given label wins, known keys get a default name, an unknown
        // key falls back to itself, and the number 3 is dropped.
        val items = listOf(mapOf("key" to "skills", "label" to "技能"), mapOf("key" to "projects"), "educations", mapOf("key" to "custom"), 3)
        assertEquals(listOf("技能", "项目经历", "教育经历", "custom"), resumeImproveLabels(items))
        // A value that is not a list yields no labels instead of failing.
        assertEquals(emptyList<String>(), resumeImproveLabels("skills"))
    }

    @Test
    fun anAnswerKeepsTheRequestAndCarriesTheChoice() {
        val request = Message(id = 9, messageType = "exchange_request", extraData = MessageExtraData(exchangeType = "wechat"))
        val accepted = answerCard(request, true)
        assertEquals(9, accepted.id)
        assertEquals("wechat", accepted.extraData?.exchangeType)
        assertEquals(true, accepted.extraData?.accepted)
        // A message with no extra data still gets extra data carrying the choice.
        assertEquals(false, answerCard(Message(id = 9), false).extraData?.accepted)
    }

    @Test
    fun bannerLinksOpenTheChatOrTheList() {
        // A numeric id leads to the chat detail route. An empty or non-numeric id falls back to
        // the messages list, whatever the second argument is.
        assertEquals(Routes.chatDetailRoute(12, null, null, 0), Routes.chat("12", ""))
        assertEquals("messages", Routes.chat("", "3"))
        assertEquals("messages", Routes.chat("abc", ""))
    }
}
