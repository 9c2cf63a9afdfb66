/*
 * Joins card details and SMS-agreement details into one Serializable bind request; either part may
 * be null.
 */
package com.rendadex.agent.entity

import java.io.Serializable

data class BankCardBindParams(var accountBankCardDTO: CardBindParams?, var agreementSignDTO: SmsBindParams?) : Serializable
