/*
 * An empty class in the search user view package.
 */
package com.quadelia.core.View.SearchUser;

public class CSearchUserEditView {
}
