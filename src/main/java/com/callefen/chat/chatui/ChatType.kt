/*
 * Defines three enum constants, declared in the order labelReg, h4reg, h3bold.
 */
package com.callefen.chat.chatui

enum class ChatType {
    labelReg, h4reg, h3bold
}
