/*
 * Immutable record of a person's first, last and optional middle name, plus the kind and number of
 * their identity document. Every value is fixed at construction and only read back through the
 * getters.
 */
package ru.yandex.rasp.model.aeroexpress;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PersonalInfo {

	@NonNull
	private final String firstName;

	@NonNull
	private final String lastName;

	/**
	 * The only field that may be null, so callers of getMiddleName must handle a missing value.
	 */
	@Nullable
	private final String middleName;

	@NonNull
	private final DocumentType documentType;

	@NonNull
	private final String documentNumber;

	public PersonalInfo(@NonNull final String firstName, @NonNull final String lastName,
						@Nullable final String middleName, @NonNull final DocumentType documentType,
						@NonNull final String documentNumber) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.middleName = middleName;
		this.documentType = documentType;
		this.documentNumber = documentNumber;
	}

	@NonNull
	public String getFirstName() {
		return firstName;
	}

	@NonNull
	public String getLastName() {
		return lastName;
	}

	@Nullable
	public String getMiddleName() {
		return middleName;
	}

	@NonNull
	public DocumentType getDocumentType() {
		return documentType;
	}

	@NonNull
	public String getDocumentNumber() {
		return documentNumber;
	}

	/**
	 * Two document kinds are possible: a Russian passport, or any other identity document.
	 */
	public enum DocumentType {
		RUSSIAN_PASSPORT,
		ANOTHER_IDENTITY_DOCUMENT
	}
}
