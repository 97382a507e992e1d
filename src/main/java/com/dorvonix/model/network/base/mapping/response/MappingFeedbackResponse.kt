/*
 * Gson-mapped feedback payload holding a list of integer feedback values and a list of
 * colour-and-text descriptions.
 */
package com.dorvonix.model.network.base.mapping.response

import com.google.gson.annotations.SerializedName

data class MappingFeedbackResponse (
@SerializedName("feedback")
var feedback: List<Int>?,
@SerializedName("feedback_description")
var feedbackDescription: List<FeedbackDescription>?
)
