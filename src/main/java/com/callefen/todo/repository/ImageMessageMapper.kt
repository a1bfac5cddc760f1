/*
 * Turns an image message payload into the ImageMessage model, keeping the body and handing the
 * nested style to the injected TaskStyleMapper, so style conversion happens in one place.
 */
package com.callefen.todo.repository

import com.callefen.home.repository.Mapper
import com.callefen.todo.model.ImageMessage

import javax.inject.Inject

class ImageMessageMapper @Inject constructor(
    private val taskStyleMapper: TaskStyleMapper
) : Mapper<ImageMessage, ImageMessageEntity>() {

    override fun map(from: ImageMessageEntity): ImageMessage =
        ImageMessage(from.body, taskStyleMapper.map(from.style))

    override fun reverse(to: ImageMessage): ImageMessageEntity {
        TODO("Not yet implemented")
    }

}
