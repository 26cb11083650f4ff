/*
 * Holds fixed per-system card data (prefix patterns, accepted number lengths, CVV length and
 * spacer list) and builds it on demand through the companion object. `of` maps one
 * CardPaymentSystem to a new CardType. `fromNumber` first asks the CardPaymentSystemChecker
 * singleton which system a number string belongs to, then goes through `of`. `getAll` runs `of`
 * over a hand-written list of systems. Nothing is cached: every call allocates a new CardType,
 * while the two spacer lists are shared companion values handed to every instance. The only input
 * besides the system is cvvNotRequired, and it changes only the MIR entry.
 */
package com.yandex.xplat.payment.sdk

/**
 * Card type meta information
 */
open class CardType(val paymentSystem: CardPaymentSystem, val patterns: List<CardPaymentSystemPattern>, val validLengths: List<Int>, val cvvLength: Int, val spacers: List<Int>) {

    companion object {
        /**
         * The same list instance is given to every system except AmericanExpress and DinersClub.
         */
        val defaultSpacers = listOf(4, 8, 12)
        /**
         * Used only by AmericanExpress (15-digit numbers) and DinersClub (14-digit numbers), which
         * take these two entries instead of the three in defaultSpacers.
         */
        val amexSpacers = listOf(4, 10)

        /**
         * cvvNotRequired defaults to false and is read only in the MIR branch. For example,
         * of(MIR, true).cvvLength is 0, while of(VISA, true).cvvLength stays 3.
         */
        fun of(paymentSystem: CardPaymentSystem, cvvNotRequired: Boolean = false): CardType {
            // The when is the returned expression and has no else branch, so it compiles only
            // while it names every CardPaymentSystem value. A new system needs a branch here, and
            // must also be added by hand to getAll.
            return when (paymentSystem) {
                // The single pattern "4" shares its leading digit with every VISA_ELECTRON pattern
                // below. This factory never chooses between the two; fromNumber takes the system
                // from CardPaymentSystemChecker.
                CardPaymentSystem.VISA ->
                    CardType(
                        paymentSystem,
                        listOf(CardPaymentSystemPattern("4", null)),
                        listOf(13, 16, 18, 19),
                        3,
                        defaultSpacers
                    )
                // Accepts only 16-digit numbers, unlike the four lengths allowed for plain VISA.
                CardPaymentSystem.VISA_ELECTRON ->
                    CardType(
                        paymentSystem,
                        listOf(
                            CardPaymentSystemPattern("4026", null),
                            CardPaymentSystemPattern("417500", null),
                            CardPaymentSystemPattern("4405", null),
                            CardPaymentSystemPattern("4508", null),
                            CardPaymentSystemPattern("4844", null),
                            CardPaymentSystemPattern("4913", null),
                            CardPaymentSystemPattern("4917", null)
                        ),
                        listOf(16),
                        3,
                        defaultSpacers
                    )
                // The second entry ends at 544080 and the third starts at 544082; 544081 is listed
                // under Uzcard instead, so edits to either list should be checked against the
                // other.
                CardPaymentSystem.MasterCard ->
                    CardType(
                        paymentSystem,
                        listOf(
                        CardPaymentSystemPattern("222100", "272099"),
                        CardPaymentSystemPattern("51", "544080"),
                        CardPaymentSystemPattern("544082", "55")
                    ),
                        listOf(16),
                        3,
                        defaultSpacers
                    )
                // In the same way, 561467 and 561469 border 561468, which Uzcard lists. Maestro
                // accepts every length from 12 to 19, the same set as UNKNOWN.
                CardPaymentSystem.Maestro ->
                    CardType(
                        paymentSystem,
                        listOf(
                        CardPaymentSystemPattern("50", null),
                        CardPaymentSystemPattern("56", "561467"),
                        CardPaymentSystemPattern("561469", "59"),
                        CardPaymentSystemPattern("61", null),
                        CardPaymentSystemPattern("63", null),
                        CardPaymentSystemPattern("66", "69")
                    ),
                        listOf(12, 13, 14, 15, 16, 17, 18, 19),
                        3,
                        defaultSpacers
                    )
                // Its pattern starts with 35, which UnionPay also lists as a pattern of its own.
                CardPaymentSystem.JCB ->
                    CardType(
                        paymentSystem,
                        listOf(CardPaymentSystemPattern("3528", "3589")),
                        listOf(16),
                        3,
                        defaultSpacers
                    )
                // The only system here with a 4-digit CVV. It accepts 15-digit numbers only and
                // uses amexSpacers.
                CardPaymentSystem.AmericanExpress ->
                    CardType(
                        paymentSystem,
                        listOf(
                        CardPaymentSystemPattern("34", null),
                        CardPaymentSystemPattern("37", null)
                    ),
                        listOf(15),
                        4,
                        amexSpacers
                    )
                // The one branch that reads cvvNotRequired: true gives 0, and false gives 3. False
                // is the default and is what fromNumber and getAll pass.
                CardPaymentSystem.MIR ->
                    CardType(
                        paymentSystem,
                        listOf(CardPaymentSystemPattern("2200", "2204")),
                        listOf(16, 17, 18, 19),
                        if (cvvNotRequired) 0 else 3,
                        defaultSpacers
                    )
                // Reuses amexSpacers even though its only accepted length is 14.
                CardPaymentSystem.DinersClub ->
                    CardType(
                        paymentSystem,
                        listOf(
                        CardPaymentSystemPattern("300", "305"),
                        CardPaymentSystemPattern("36", null)
                    ),
                        listOf(14),
                        3,
                        amexSpacers
                    )
                // The 622126–622925 entry fills the space between UnionPay's 620–622125 and
                // 622926–626246 entries.
                CardPaymentSystem.DiscoverCard ->
                    CardType(
                        paymentSystem,
                        listOf(
                        CardPaymentSystemPattern("6011", null),
                        CardPaymentSystemPattern("622126", "622925"),
                        CardPaymentSystemPattern("644", "649"),
                        CardPaymentSystemPattern("65", null)
                    ),
                        listOf(16),
                        3,
                        defaultSpacers
                    )
                // Several gaps between its 626xxx entries are listed value by value under Uzcard:
                // 626247–626249, 626255–626257, 626272–626273, 626282–626283, 626291–626292,
                // 626418 and 626425.
                CardPaymentSystem.UnionPay ->
                    CardType(
                        paymentSystem,
                        listOf(
                        CardPaymentSystemPattern("35", null),
                        CardPaymentSystemPattern("620", "622125"),
                        CardPaymentSystemPattern("622926", "626246"),
                        CardPaymentSystemPattern("626250", "626254"),
                        CardPaymentSystemPattern("626258", "626271"),
                        CardPaymentSystemPattern("626274", "626281"),
                        CardPaymentSystemPattern("626284", "626290"),
                        CardPaymentSystemPattern("626293", "626417"),
                        CardPaymentSystemPattern("626419", "626424"),
                        CardPaymentSystemPattern("626426", "626"),
                        CardPaymentSystemPattern("88", null)
                    ),
                        listOf(16, 17, 18, 19),
                        3,
                        defaultSpacers
                    )
                // Accepts only 16 digits and fixes cvvLength at 0 whatever cvvNotRequired says.
                // Its entries are not sorted, so search the whole list before adding or moving
                // one.
                CardPaymentSystem.Uzcard ->
                    CardType(
                        paymentSystem,
                        listOf(
                            CardPaymentSystemPattern("544081", null),
                            CardPaymentSystemPattern("561468", null),
                            CardPaymentSystemPattern("860002", "860006"),
                            CardPaymentSystemPattern("860008", "860009"),
                            CardPaymentSystemPattern("860011", "860014"),
                            CardPaymentSystemPattern("860020", null),
                            CardPaymentSystemPattern("860030", "860031"),
                            CardPaymentSystemPattern("860033", "860034"),
                            CardPaymentSystemPattern("860038", null),
                            CardPaymentSystemPattern("860043", null),
                            CardPaymentSystemPattern("860048", "860051"),
                            CardPaymentSystemPattern("860053", null),
                            CardPaymentSystemPattern("860055", "860060"),
                            CardPaymentSystemPattern("277707", null),
                            CardPaymentSystemPattern("626418", null),
                            CardPaymentSystemPattern("626425", null),
                            CardPaymentSystemPattern("626249", null),
                            CardPaymentSystemPattern("626272", null),
                            CardPaymentSystemPattern("626291", null),
                            CardPaymentSystemPattern("626257", null),
                            CardPaymentSystemPattern("626255", null),
                            CardPaymentSystemPattern("626273", null),
                            CardPaymentSystemPattern("626247", null),
                            CardPaymentSystemPattern("626282", null),
                            CardPaymentSystemPattern("626296", null),
                            CardPaymentSystemPattern("626283", null),
                            CardPaymentSystemPattern("626248", null),
                            CardPaymentSystemPattern("626253", null),
                            CardPaymentSystemPattern("626256", null),
                            CardPaymentSystemPattern("626292", null),
                            CardPaymentSystemPattern("626263", null),
                            CardPaymentSystemPattern("860061", "860063")
                        ),
                        listOf(16),
                        0,
                        defaultSpacers
                    )
                // Like Uzcard, it accepts only 16 digits and has cvvLength 0 regardless of
                // cvvNotRequired.
                CardPaymentSystem.HUMO ->
                    CardType(
                        paymentSystem,
                        listOf(
                            CardPaymentSystemPattern("986001", "986004"),
                            CardPaymentSystemPattern("986006", null),
                            CardPaymentSystemPattern("986008", "986010"),
                            CardPaymentSystemPattern("986012", "986020"),
                            CardPaymentSystemPattern("986023", "986027"),
                            CardPaymentSystemPattern("986029", "986037"),
                            CardPaymentSystemPattern("986060", null)
                        ),
                        listOf(16),
                        0,
                        defaultSpacers
                    )
                // Has an empty pattern list, the widest length set (12 to 19) and a 3-digit CVV.
                CardPaymentSystem.UNKNOWN ->
                    CardType(
                        paymentSystem,
                        ArrayList<CardPaymentSystemPattern>(),
                        listOf(12, 13, 14, 15, 16, 17, 18, 19),
                        3,
                        defaultSpacers
                    )
            }
        }

        /**
         * Always passes cvvNotRequired = false, so a MIR number gets cvvLength 3; callers that
         * need 0 must call of directly. Whatever system the checker returns, of yields a CardType,
         * including the UNKNOWN one.
         */
        fun fromNumber(numStr: String): CardType {
            return of(CardPaymentSystemChecker.getInstance().detect(numStr), false)
        }

        fun getAll(): List<CardType> {
            // Returns 13 new CardTypes in this listed order, with UNKNOWN last, all built with
            // cvvNotRequired false. The compiler does not check this list, so a system added to of
            // but missing here goes unnoticed.
            return listOf(
                CardPaymentSystem.AmericanExpress,
                CardPaymentSystem.DinersClub,
                CardPaymentSystem.DiscoverCard,
                CardPaymentSystem.JCB,
                CardPaymentSystem.HUMO,
                CardPaymentSystem.Maestro,
                CardPaymentSystem.MasterCard,
                CardPaymentSystem.MIR,
                CardPaymentSystem.UnionPay,
                CardPaymentSystem.Uzcard,
                CardPaymentSystem.VISA,
                CardPaymentSystem.VISA_ELECTRON,
                CardPaymentSystem.UNKNOWN
            ).map(fun (paymentSystem) = of(paymentSystem, false))
        }
    }
}
