/*
 * Gson model that maps the JSON boolean "Active" onto the active field.
 */
package license;

import com.google.gson.annotations.SerializedName;

public class ActiveResponse {
	@SerializedName(value = "Active")
	public boolean active;
}
