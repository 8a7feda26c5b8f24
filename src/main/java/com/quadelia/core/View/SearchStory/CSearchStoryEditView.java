/*
 * An empty class in the search story view package.
 */
package com.quadelia.core.View.SearchStory;

public class CSearchStoryEditView {
}
