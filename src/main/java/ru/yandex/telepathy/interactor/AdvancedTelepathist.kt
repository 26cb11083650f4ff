/*
 * Declares AdvancedTelepathist, an interface with no members of its own.
 */
package ru.yandex.telepathy.interactor

interface AdvancedTelepathist {

}
