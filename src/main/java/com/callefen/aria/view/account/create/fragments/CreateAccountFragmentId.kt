/*
 * Lists thirteen fragment identifiers for account creation; each ordinal follows declaration
 * order.
 */
package com.callefen.aria.view.account.create.fragments

enum class CreateAccountFragmentId {
  SELECT_REGION,
  PROVIDER_CODE,
  PHONE,
  NAME,
  CONSENT_CUSTOM,
  CONSENT_CALLEFEN,
  ACCOUNT,
  SEND_CODE,
  VALIDATE_PHONE,
  PERSONAL_DATA,
  SOCIAL_NUMBER,
  HOSPITAL,
  SUCCESS,
}
