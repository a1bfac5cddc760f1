/*
 * Lists ethnicity choices, each paired with a fixed key string in its ethnicity property.
 */
package com.callefen.aria.view.account.create.fragments

enum class Ethnicity(val ethnicity: String) {
  AFRICAN_AMERICAN("ethnicity_african_american"),
  CAUCASIAN("ethnicity_caucasian"),
  SOUTH_ASIAN("ethnicity_south_east_asian"),
  NORTH_ASIAN("ethnicity_north_east_asian"),
  OTHER("ethnicity_other");
}
