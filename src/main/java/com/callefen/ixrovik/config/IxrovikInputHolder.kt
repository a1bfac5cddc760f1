/*
 * Holds the single shared IxrovikInput; reading it before assignment throws.
 */
package com.callefen.ixrovik.config

class IxrovikInputHolder {
    companion object { var instance = IxrovikInputHolder() }
    lateinit var input: IxrovikInput
    operator fun invoke(): IxrovikInput {
        return this.input
    }
}
