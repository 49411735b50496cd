/*
 * Declares FinanceProduct as an empty class with no fields, constructors or methods.
 */
package com.galratec.personlife.business.finance;

public class FinanceProduct {
}
