package com.lanreren.celtx_to_odt;

/**
 * The text fields of a character in project.rdf, in the order of Celtx's character form.
 */
public class CharacterFields {
	/**
	 * Each field's attribute on its cx:Cast node and the key of its label in
	 * converter.properties.
	 */
	enum CharacterFieldEntry {
		/**
		 * values() returns the constants in this order. DESCRIPTION is the only dc field, so it is
		 * the only one that resolves when a project declares no NS1.
		 */
		DESCRIPTION("dc:description", "CHARACTER_DESCRIPTION"),
		FULL_NAME("NS1:character-full-name", "CHARACTER_FULL_NAME"),
		AGE("NS1:character-age", "CHARACTER_AGE"),
		DIST_FEAT("NS1:character-dist_feat", "CHARACTER_DIST_FEAT"),
		HEIGHT("NS1:character-height", "CHARACTER_HEIGHT"),
		WEIGHT("NS1:character-weight", "CHARACTER_WEIGHT"),
		HAIR("NS1:character-hair", "CHARACTER_HAIR"),
		EYES("NS1:character-eyes", "CHARACTER_EYES"),
		TRAITS("NS1:character-traits", "CHARACTER_TRAITS"),
		PRINC_FUNC("NS1:character-princ_func", "CHARACTER_PRINC_FUNC"),
		GOAL("NS1:character-goal", "CHARACTER_GOAL"),
		ACH_GOAL("NS1:character-ach_goal", "CHARACTER_ACH_GOAL"),
		FAM_BACK("NS1:character-fam_back", "CHARACTER_FAM_BACK"),
		HABITS("NS1:character-habits", "CHARACTER_HABITS"),
		EDUCATION("NS1:character-education", "CHARACTER_EDUCATION"),
		PERSON("NS1:character-person", "CHARACTER_PERSON"),
		LIKES("NS1:character-likes", "CHARACTER_LIKES"),
		DISLIKES("NS1:character-dislikes", "CHARACTER_DISLIKES");

		/**
		 * A prefixed name resolved through CeltxNamespaceContext, so the NS1 names depend on the
		 * URI read for each project.
		 */
		final String attrName;
		final String translationIndex;

		CharacterFieldEntry(String attrName, String translationIndex) {
			this.attrName = attrName;
			this.translationIndex = translationIndex;
		}
	}
}
