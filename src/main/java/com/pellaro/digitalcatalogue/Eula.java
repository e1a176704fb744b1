/*
 * Shows a terms-and-privacy dialog once per app version code and records the user's acceptance in
 * the default shared preferences. A caller constructs the class with an Activity, which is stored
 * in a static field, and then calls show(). show() reads the version code through getPackageInfo
 * and builds a preference key from it. Only when that key is not yet true does it build the
 * message text and open an AlertDialog. The text comes from getEULA unless
 * ClientConfig.merchantPath matches one of two literals, in which case a merchant-specific getter
 * supplies it instead. Accepting stores the key and sets AppProperty.clickedOn, declining finishes
 * the activity, and both paths release the portrait lock.
 */
package com.pellaro.digitalcatalogue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;

/**
 * Holds no per-instance state; every instance shares the one static activity reference. An
 * instance serves only as a handle for show() and the two instance text getters. getPackageInfo is
 * static but depends on some constructor call having stored an Activity first. getEULA is static
 * and reads only ClientConfig, never mContext, so it can run even before any Eula has been
 * constructed.
 */
public class Eula {

    /**
     * Static, so all Eula instances share one activity and the most recent constructor call
     * replaces any earlier value. getPackageInfo, show() and both dialog listeners read this field
     * at the moment they run, not when show() began. The listeners run later, on a button click,
     * so they act on whatever activity the field holds at click time.
     */
    private static Activity mContext;

    /**
     * Takes an Activity rather than a plain Context because show() later calls finish() and
     * setRequestedOrientation on it. This constructor is the only place in this class that assigns
     * mContext. Constructing an instance is therefore the required first step before
     * getPackageInfo or show() can be used.
     */
    public Eula(Activity context) {
        // Assigning the static field here means the value outlives this instance and replaces the
        // activity stored by any earlier instance.
        mContext = context;
    }

    /**
     * Returns the PackageInfo for the application's own package, or null when the lookup throws.
     * show() uses it only to get versionCode, which serves as the per-build part of the acceptance
     * key.
     */
    public static PackageInfo getPackageInfo() {
        // Starts as null so that, when the lookup below throws, the catch block can fall through
        // to the return statement. The method then returns null instead of passing the checked
        // exception to its callers.
        PackageInfo pi = null;
        // The try covers only the package lookup. Both getPackageManager and getPackageName are
        // called on mContext, so this depends on a constructor having stored an activity first.
        try {
            // Asks the stored activity's PackageManager about the activity's own package name.
            // GET_ACTIVITIES requests that the activities array be filled in addition to the basic
            // fields, but show() reads only versionCode from the result. NameNotFoundException is
            // the checked exception PackageManager.getPackageInfo declares for a package name it
            // does not know.
            pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            // Prints the trace to standard error and continues without rethrowing, so callers see
            // the failure only as a null return value.
            e.printStackTrace();
        }

        return pi;
    }
    /**
     * Must run on the UI thread, because it creates and shows a dialog and changes the requested
     * orientation. show() puts the dialog on screen and returns at once, without waiting for a
     * choice. Code after a show() call therefore runs while the dialog is still open and before
     * the key is written. When the key for the current version code is already true, the method
     * returns without touching orientation, dialogs or AppProperty.
     */
    public void show(){

        // Fetched again on every call, so the key always reflects the version code of the build
        // that is running now.
        PackageInfo versionInfo = getPackageInfo();

        // the eulaKey changes every time you increment the version number in
        // the AndroidManifest.xml
        final String eulaKey = "eula" + versionInfo.versionCode;
        // Opens the default preferences file of the activity's package, which any other code using
        // default preferences also shares; the acceptance flags are stored there. It is declared
        // final, like eulaKey, so the anonymous accept listener can capture both values and write
        // to the same file and key this method reads.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Reads the flag with false as the default, so a fresh install, or the first launch under
        // a new version code, counts as not accepted. For example, with versionCode 7 the key is
        // "eula7". After the user accepts, "eula7" is true and later calls return early. After an
        // update to versionCode 8, show() reads "eula8", finds no entry and shows the dialog
        // again, while the old "eula7" entry stays in the file.
        boolean bAlreadyAccepted = prefs.getBoolean(eulaKey, false);
        // Everything below, including the orientation lock, runs only for a version that has not
        // been accepted. For an accepted version show() has no visible effect.
        if(!bAlreadyAccepted){
            // ClientConfig.brandName is just the name of the app; name appears at the top of the
            // EULA page.
            String title = ClientConfig.brandName;
            // Builds the default text. The heading is prepended here because getEULA returns the
            // body without one, while both merchant-specific getters already begin their strings
            // with the same heading. This default is built on every call for an unaccepted version
            // and is overwritten when one of the checks below matches.
            String message = "Terms and Conditions\n\n" + getEULA();

            // The comparison ignores case, so a lower-case or mixed-case spelling of the literal
            // in ClientConfig.merchantPath also selects the other text. The two checks are
            // separate ifs rather than else-if. Both compare the same value against two different
            // literals, so at most one of them can match and replace the message.
            if (ClientConfig.merchantPath.equalsIgnoreCase("DEALMERI")) {
                // Replaces the whole message, heading included. In this text a fixed party name
                // and contact appear where getEULA inserts ClientConfig.developerName and
                // developerAddress, and the privacy section carries literal contact lines. The
                // dialog title still comes from ClientConfig.brandName.
                message = getEULADealMeri();
            }

            // Second merchant check. It runs even when the first check has already matched, and it
            // uses the same case-insensitive comparison.
            if (ClientConfig.merchantPath.equalsIgnoreCase("EYEWEARINDIA")) {
                // This variant stops after the returns policy and has no appended privacy-policy
                // section. None of its text reads ClientConfig, so changes to brand or contact
                // fields in ClientConfig do not reach the message; only the dialog title still
                // depends on ClientConfig.brandName.
                message = getEulaEyewear();
            }

            // Keep portrait while the dialog is shown; released again on either button.
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // On API 21 and above, the builder is given the platform Material Light dialog theme
            // explicitly. On older releases, the one-argument constructor leaves the dialog on the
            // context's default alert dialog theme. The SDK_INT check guards the reference to a
            // theme that first exists at API 21.
            AlertDialog.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog)
                    : new AlertDialog.Builder(mContext);

            // Title and message are fixed here when the dialog is built; the long message is shown
            // in AlertDialog's scrollable message area. The listeners capture the final eulaKey
            // and prefs, so the key that is written always matches the key that was read above.
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                        // Accept handler. It writes the flag first, then closes the dialog, sets
                        // AppProperty, and finally releases the orientation lock. Because the flag
                        // is written before anything else, it is already in memory when the
                        // handler returns. A later show() call in the same process therefore reads
                        // true and does not open the dialog again.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Mark this version as read.
                            SharedPreferences.Editor editor = prefs.edit();
                            // Writes under the exact key read earlier in show(), so only the entry
                            // for this version code is set and entries for older version codes are
                            // left as they are.
                            editor.putBoolean(eulaKey, true);
                            // apply() updates the in-memory preferences at once and writes the
                            // file in the background. Later reads in this process see true
                            // immediately, and this click handler is not blocked on disk I/O the
                            // way commit() would block it. A failed write is not reported back to
                            // this code.
                            editor.apply();
                            // Closes the dialog. The accept path does not finish the activity, so
                            // the user stays on the screen that called show().
                            dialog.dismiss();
                            // Stores the literal "create" in the static AppProperty.clickedOn
                            // field, where other code can read it. Only the accept path sets it,
                            // so declining leaves whatever value the field already held.
                            AppProperty.clickedOn = "create";

                            // Hands orientation back to the sensor, which can choose any of the
                            // four orientations, including the reverse ones. It does not restore
                            // whatever orientation the activity had requested before show() locked
                            // it to portrait.
                            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        // Decline handler. Nothing is written to preferences, so the key stays
                        // false and the next show() for the same version code presents the dialog
                        // again. AppProperty.clickedOn is also left unchanged on this path.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Close the activity as they have declined the EULA

                            mContext.finish();
                            // Called after finish(). finish() only asks the framework to close the
                            // activity and then returns, so this call still reaches the same
                            // activity object before it is torn down.
                            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }

                    });

            // create() builds the dialog from the chained settings, and show() displays it without
            // blocking. Control returns to the caller of show() at once, and the user's choice
            // arrives later through one of the two listeners.
            builder.create().show();

        }
    }

    /**
     * Static and independent of mContext, so it can be called without constructing Eula. It
     * assembles the terms and then the privacy policy at call time from literals plus ClientConfig
     * fields, so the result reflects whatever those static fields hold when it runs. The returned
     * text has no "Terms and Conditions" heading; show() adds that heading itself.
     */
    public static String getEULA() {

        // Builds the terms section. ClientConfig.brandName, developerAddress, developerName and
        // companyInfoForEula are inserted into it, and developerName recurs throughout the
        // intermediary clauses. Java string concatenation turns a null field into the text "null"
        // rather than throwing, so an unset ClientConfig value appears literally in the dialog.
        // The literals are joined with no added spacing, so every space or line break between
        // parts must be inside the literals themselves.
        String eula = "This document is an electronic record in terms of Information Technology Act, 2000 and rules there under " +
                "as applicable and the amended provisions" +
                "pertaining to electronic records in various statutes as amended by the Information Technology Act, 2000. " +
                "This electronic record is generated by a computer system and does not require any physical or digital signatures." +
                "\n\n" +
                "This document is published in accordance with the provisions of Rule 3 (1) of the Information Technology " +
                "(Intermediaries guidelines) Rules, 2011 that require publishing the rules and regulations, privacy policy and " +
                "Terms of Use for access or usage of " + ClientConfig.brandName + " Applet."

                + "\n\n"
                + "\n"
                + "We " + ClientConfig.brandName + " have entered into an agreement with\n\n"
                +ClientConfig.developerAddress
                + "(hereinafter referred to as " + ClientConfig.developerName + "), "
                + " under which the applet " + ClientConfig.brandName
                + " (hereinafter referred to as \"Applet\") has been developed by " + ClientConfig.developerName + ","
                + "\n\n"
                + "Your use of the Appletis governed by the following terms and conditions (\"Terms of Use\") as applicable to the Applet, including the applicable policies which are incorporated herein by way of reference. If you transact on the Applet, You shall be subject to the policies that are applicable to the Applet for such transaction. By mere use of the Applet, You shall be contracting with the Usand these terms and conditionsincluding the policies constitute your binding obligations, with us."
                + "\n\n"
                + "\n"
                + "For the purpose of these Terms of Use, wherever the context so requires \"You\" or \"User\" shall mean any natural or legal person who has agreed to become a subscriber to the Applet by providing Registration Data while registering on the Applet as Registered User."
                + "We do not allow the User to surf the Applet or make purchases without registering on the Applet. The term \"We\", \"Us\", \"Our\" shall mean " + ClientConfig.brandName + "."
                + "\n\n"
                + "When You use any of the services provided by Us through the Applet, including but not limited to, (e.g. "
                + "Product Reviews, Merchant Reviews), You will be subject to the rules, guidelines, policies, terms, and conditions applicable to such service, and they shall be deemed to be incorporated into this Terms of Use and shall be considered as part and parcel of this Terms of Use. We reserve the right, at our sole discretion, to change, modify, add or remove portions of these Terms of Use, at any time without any prior written notice to you. It is your responsibility to review these Terms of Use periodically for updates / changes. Your continued use of the Applet following the posting of changes will mean that you accept and agree to the revisions. As long as you comply with these Terms of Use, We grant you a personal, non-exclusive, non-transferable, limited privilege to enter and use the Applet."
                + "\n\n"
                + "ACCESSING, BROWSING OR OTHERWISE USING THE SITE INDICATES YOUR AGREEMENT TO ALL THE TERMS AND CONDITIONS UNDER THESE"
                + "TERMS OF USE, SO PLEASE READ THE TERMS OF USE CAREFULLY BEFORE PROCEEDING. "
                + "By impliedly or expressly accepting these Terms of Use, You also accept and agree to be bound by Merchant’s Policies as amended from time to time."
                + "\n\n"
                + "\n"
                + "Membership Eligibility"
                + "\n\n"
                + "Use of the Applet is available only to persons who can form legally binding contracts under Indian Contract Act, 1872. "
                + "Persons who are \"incompetent to"
                + "contract\" within the meaning of the Indian Contract Act, 1872 including minors, un-discharged insolvents etc. are not eligible to use the Applet. "
                + "If you are a minor i.e. under the age of 18 years, you shall not register as a User of the Applet and shall not transact on or use the Applet. "
                + "As a minor if you wish to use or transact on Applet, such use or transaction may be made by your legal guardian or parents on the Applet. "
                + "Merchant reserves the right to terminate your membership and / or refuse to provide you with access to the Applet if it is brought to the Merchant's notice or if it is discovered that you are under the age of 18 years."
                + "\n\n"
                + "\n"
                + "Your Account and Registration Obligations"
                + "\n\n"
                + "If you use the Applet, You shall be responsible for maintaining the confidentiality of your Display Name and Password and you "
                + "shall be responsible for all activities that occur under your Display Name and Password. "
                + "You agree that if You provide any information that is untrue, inaccurate, not current or incomplete or We have reasonable grounds to suspect that such information is untrue, inaccurate, not current or incomplete, or not in accordance with the this Terms of Use, "
                + "We shall have the right to indefinitely suspend or terminate or block access of your membership on the Applet and refuse to provide You with access to the Applet."
                + "\n\n"
                + "\n"
                + "Communications"
                + "\n\n"
                + "When You use the Applet or send emails or other data, information or communication to us, You agree and understand that You are communicating with Us through electronic records and You consent to receive communications via electronic records from Us periodically and as and when required. We maycommunicate with you by email or by such other mode of communication, electronic or otherwise."
                + "\n\n"
                + "\n"
                + "Platform for Transaction and Communication"
                + "\n\n"
                + "The Applet is a platform that Users utilize to interact with Us for their transactions. " + ClientConfig.developerName + " isnot and cannot be a partyto or control in any manner any transaction between the Applet's Users and Us."
                + "\n\n"
                + "Henceforward:\n\n"

                + "1. All commercial/contractual terms are offered by and agreed to between Buyers and"
                + "Us alone. The commercial/contractual terms include without limitationprice, shipping costs, payment methods, payment terms, date, period and mode of delivery, warranties related to products and services and after sales servicesrelated to products and services. " + ClientConfig.developerName + " does not have any control or does not determine or advise or in any way involve itself in the offering or acceptance ofsuch commercial/contractual terms between You and Us."
                + "\n\n"

                + "2. " + ClientConfig.developerName + " does not make any representation or Warranty as to specifics (such as quality, value, salability, etc) of the products or services proposed to be soldor offered to be sold or purchased on the Applet. "
                + ClientConfig.developerName + " does not implicitly or explicitly support or endorse the sale or purchase of any products or services on the Applet. "
                + ClientConfig.developerName + " accepts no liability for any errors or omissions, whether on behalf of itself or third parties."
                + "\n\n"

                + "3. " + ClientConfig.developerName + " is not responsible for any non-performance or breach of any contract entered into between Buyers and Merchant. "
                + ClientConfig.developerName + " cannot and does not guaranteethat the concerned Buyers and/or Merchant will perform any transaction concluded on the Applet. "
                +ClientConfig.developerName+ " shall not and is not required to mediate or resolve anydispute or disagreement between Buyers and Merchant."
                + "\n\n"

                + "4. " + ClientConfig.developerName + " does not at any point of time during any transaction between you and Us on the Applet come into or take possession of any of the products or services offered by Us and nor does it at any point gain title to or have any rights or claims over the products or services offered by Us to You."
                + "\n\n"

                + "5. At no time shall " + ClientConfig.developerName + " hold any right, title or interest over the products nor shall "
                + ClientConfig.developerName + " have any obligations or liabilities in respect of such contract entered into between you and us. "
                + ClientConfig.developerName+" is not responsible for unsatisfactory or delayed performance of services or damages or delays as a result of products which are out of stock, unavailable or back ordered."
                + "\n\n"

                + "6. The Applet is only a platform that can be utilized by Users to reach us. "
                + ClientConfig.developerName + " is only providing a platform for communication and it is agreed that the contract for sale of any of the products or services shall be a strictly bipartite contract between the Us and you."
                + "\n\n"
                + "At no time shall " + ClientConfig.developerName + " hold any right, title or interest over the products nor shall "
                + ClientConfig.developerName + " have any obligations or liabilities in respect of such contract.\n\n"+ClientConfig.developerName+" is not responsible for unsatisfactory or delayed performance of services or damages or delays as a result of products which are out of stock, unavailable or back ordered."
                + "\n\n"
                + "Disclaimer: Pricing on any product(s) as is reflected on the Applet may due to some technical issue, typographical error or product information published byUsmay be incorrectly reflected and in such an event we may cancel such order(s)."
                + "\n\n"

                + "Charges"
                + "\n\n"
                + "Membership on the Applet is free for buyers. We do not charge any fee for browsing and buying on the Applet. We reserve the right to change the Fee Policy from time to time. "
                + "In particular, we may at our sole discretion introduce new services and modify some or all of the existing services offered on the Applet. "
                + "In such an event we reserve the right to introduce fees for the new services offered or amend/introduce fees for existing services, as the case may be. Changes to the Fee Policy shall be posted on the Applet and such changes shall automatically become effective immediately after they are posted on the Applet. "
                + "Unless otherwise stated, all fees shall be quoted in Indian Rupees. "
                + "You shall be solely responsible for compliance of all applicable laws including those in India for making payments to us."
                + "\n\n"

                + "Use of the Applet"
                + "\n\n"
                + "You agree, undertake and confirm that your use of Applet shall be strictly governed by the following binding principles:\n\n"
                + "1.\tYou shall use the Applet only to transact with us."

                + "\n\n"
                + "2. You shall not use any \"deep-link\", \"page-scrape\", \"robot\", \"spider\" or other automatic device, program, algorithm or methodology, or any similar or equivalent manual process, to access, acquire, copy or monitor any portion of the Applet or any Content, or in any way reproduce or circumvent the navigationalstructure or presentation of the Applet or any Content, to obtain or attempt to obtain any materials, documents or information through any means not purposelymade available through the Applet. We reserve our right to bar any such activity."

                + "\n\n"

                + "3. You shall not attempt to gain unauthorized access to any portion or feature of the Applet, or any other systems or networks connected to the Applet or to any server, computer, network, or to any of the services offered on or through the Applet, by hacking, password \"mining\" or any other illegitimate means."

                + "\n\n"

                + "4. You shall not probe, scan or test the vulnerability of the Applet or any network connected to the Applet nor breach the security or authentication measures on the Applet or any network connected to the Applet. You may not reverse look-up, trace or seek to trace any information on any other User of or visitor to Applet, or any other customer, including any account on the Applet not owned by You, to its source, or exploit the Applet or any service or information made available or offered by or through the Applet, in any way where the purpose is to reveal any information, including but not limited to personal identification or information, other than Your own information, as provided for by the Applet."

                + "\n\n"

                + "5. You shall not make any negative, denigrating or defamatory statement(s) or comment(s) about Us or the brand name or domain name used by Us and "
                + ClientConfig.developerName + " or otherwise engage in any conduct or action that might tarnish the image or reputation, of "
                + ClientConfig.developerName + " or Us on the Applet or otherwise tarnish or dilute any "
                + ClientConfig.developerName + "'s or Our trade or service marks, trade name and/or goodwill associated with such trade or service marks, trade name as may be owned or used by Us. "
                + "You agree that You will not take any action that imposes an unreasonable or disproportionately large load on theinfrastructure of the Applet or "
                + ClientConfig.developerName + "'s systems or networks, or any systems or networks connected to "
                + ClientConfig.developerName + ".\n\n"

                + "6. You agree not to use any device, software or routine to interfere or attempt to interfere with the proper working of the Applet or any transaction beingconducted on the Applet, or with any other person's use of the Applet."

                + "\n\n"

                + "7. You may not forge headers or otherwise manipulate identifiers in order to disguise the origin of any message or transmittal you send to Us on or through the Applet or any service offered on or through the Applet. You may not pretend that you are, or that you represent, someone else, or impersonate any other individual or entity."

                + "\n\n"

                + "8. You may not use the Applet or any content for any purpose that is unlawful or prohibited by these Terms of Use, or to solicit the performance of any illegalactivity or other activity which infringes the rights of "
                + ClientConfig.developerName + " and / or others."

                + "\n\n"
                + "9. You shall at all times ensure full compliance with the applicable provisions of the Information Technology Act, 2000 and rules thereunder as applicable and as amended from time to time and also all applicable Domestic laws, rules and regulations (including the provisions of any applicable Exchange Control Laws or Regulations in Force) and International Laws, Foreign Exchange Laws, Statutes, Ordinances and Regulations regarding Your use of Our service and Your listing, purchase, solicitation of offers to purchase, and sale of products or services. You shall not engage in any transaction in an item or service, which is prohibited by the provisions of anyapplicable law including exchange control laws or regulations for the time being in force."

                + "\n\n"

                + "10. Solely to enable Us to use the information You supply Us with, so that we are not violating any rights You might have in Your Information, You agree to grant Us a non-exclusive, worldwide, perpetual, irrevocable, royalty-free, sub-licensable (through multiple tiers) right to exercise the copyright, publicity, database rights or any other rights You have in Your Information, in any media now known or not currently known, with respect to Your Information. We will only use Yourinformation in accordance with the Terms of Use and Privacy Policy applicable to use of the Applet."

                + "\n\n"

                + "11. It is possible that other users (including unauthorized users or \"hackers\") may post or transmit offensive or obscene materials on the Applet and that you may be involuntarily exposed to such offensive and obscene materials. It also is possible for others to obtain personal information about you due to your use of the Applet, and that the recipient may use such information to harass or injure you. We does not approve of such unauthorized uses, but by using theApplet You acknowledge and agree that We are not responsible for the use of any personal information that You publicly disclose or share with others on theApplet. Please carefully select the type of information that you publicly disclose or share with others on the Applet."

                + "\n\n"
                + "\n"
                + "Contents Posted on Applet/Site"
                + "\n\n"
                + "All text, graphics, user interfaces, visual interfaces, photographs, trademarks, logos, sounds, music and artwork (collectively, \"Content\"), is content generated by Us and "
                + ClientConfig.developerName + " has no control over such content as "
                + ClientConfig.developerName + " is merely an intermediary for the purposes of this Terms of Use."
                + "\n\n"
                + "Except as expressly provided in these Terms of Use, no part of the Applet and no Content may be copied, reproduced, republished, uploaded, posted, publicly displayed, encoded, translated, transmitted or distributed in any way (including \"mirroring\") to any other computer, server, Applet or other medium for publication or distribution or for any commercial enterprise, without Our express prior written consent."
                + "\n\n"
                + "You may use information on the products and services purposely made available on the Applet for downloading, provided that You (1) do not remove anyproprietary notice language in all copies of such documents, (2) use such information only for your personal, non-commercial informational purpose and do not copy or post such information on any networked computer or broadcast it in any media, (3) make no modifications to any such information, and (4) do not make any additional representations or warranties relating to such documents."
                + "\n\n"
                + "Privacy"
                + "\n\n"
                + "We view protection of your privacy as a very important principle. We understand clearly that You and Your Personal Information is one of our most importantassets. We store and process Your Information including any sensitive financial information collected (as defined under the Information Technology Act, 2000), if any, on computers that may be protected by physical as well as reasonable technological security measures and procedures in accordance with InformationTechnology Act 2000 and Rules there under. Our current Privacy Policy is available at "
                + "www.shopterms.example/privacypolicy. If you object to Your Information being transferred or used in this way please do not use Applet."
                + "\n\n"
                + "We and Our affiliates will share / sell / transfer / license / covey some or all of Your personal information with another business entity should we (or our assets)plan to merge with or are acquired by that business entity, or re-organization, amalgamation, restructuring of business or for any other reason whatsoever.Should such a transaction or situation occur, the other business entity or the new combined entity will be required to follow the privacy policy with respect toYour personal information. "
                + "Once you provide your information to us, you provide such information to us and our affiliate and we and our affiliate may use suchinformation to provide you various services with respect to your transaction."
                + "\n\n"
                + "\n"

                + "Disclaimer of Warranties and Liability"
                + "\n\n"
                + "This Applet, all the materials and products (including but not limited to software) and services, included on or otherwise made available to you are provided on \"as is\" and \"as available\" basis without any representation or warranties, express or implied except otherwise specified in writing. "
                + "Without prejudice to the forgoing paragraph, " + ClientConfig.developerName + " does not warrant that:"
                + "\n\n" + "• This Applet will be constantly available, or available at all; or\n"
                + "• The information on this Applet is complete, true, accurate or non-misleading."
                + "\n\n"
                + ClientConfig.developerName + " will not be liable to you in any way or in relation to the Contents of, or use of, or otherwise in connection with, the Applet. "
                + ClientConfig.developerName + " does not warrant that this Applet,  information, Content, materials, product (including software) or services included on or otherwise made available to You through the Apple,  their servers, or electronic communication sent from Us are free of viruses or other harmful components."
                + "\n\n"
                + "Nothing on Applet constitutes, or is meant to constitute, advice of any kind. "
                + "All the Products sold on Applet are governed by different state laws and if We are unable to deliver such Products due to implications of different state laws, We will return or will give credit for the amount (if any) received in advance by Ustowards the sale of such Product that could not be delivered to You."
                + "\n\n"
                + "You will be required to enter a valid phone number while placing an order on the Applet. By registering your phone number with us, you consent to be contacted by Us via phone calls and/or SMS notifications, in case of any order or shipment or delivery related updates. We will not use your personal information to initiate any promotional phone calls or SMS."
                + "\n\n"
                + "\n"
                + "Applicable Law"
                + "\n\n"
                + "Terms of Use shall be governed by and interpreted and construed in accordance with the laws of India. "
                + "The place of jurisdiction shall be exclusively in Bangalore."
                + "\n\n"
                + "Jurisdictional Issues/Sale in India Only"
                + "\n\n"
                + "Unless otherwise specified, the material on the Applet is presented solely for the purpose of sale in India. We make no representation that materials in theApplet are appropriate or available for use in other locations/Countries other than India. Those who choose to access this Applet from other locations/Countriesother than India do so on their own initiative and we are not responsible for supply of products/refund for the products ordered from other locations/Countriesother than India, compliance with local laws, if and to the extent local laws are applicable."
                + "\n\n"
                + "\n"
                + "Trademark, Copyright and Restriction"
                + "\n\n"
                + "This site is controlled and operated by "
                + ClientConfig.developerName + " and products are sold by us. All material on this site, including images, illustrations, audio clips, and video clips, are protected by copyrights, trademarks, and other intellectual property rights. Material on Applet is solely for your personal, non-commercial use. You must not copy, reproduce, republish, upload, post, transmit or distribute such material in any way, including by email or other electronic means and whether directly or indirectly and you must not assist any other person to do so. Without the prior written consent from us, modification of the materials, use of the materials on any other Applet or networked computer environment or use of the materials for any purpose other than personal, non-commercial use is a violation of the copyrights, trademarks and other proprietary rights, and is prohibited. Any use for which you receive any remuneration, whether in money or otherwise, is a commercial use for the purposes of this clause."
                + "\n\n"
                + "Product Description"
                + "\n\n"
                + "We do not warrant that Product description or other content of this Applet is accurate, complete, reliable, current, or error-free and assumes no liability in this regard."
                + "\n\n"
                + "\n"
                + "Limitation of Liability"
                + "\n\n"
                + "IN NO EVENT SHALL WE / "
                + ClientConfig.developerName + " BE LIABLE FOR ANY SPECIAL, INCIDENTAL, INDIRECT OR CONSEQUENTIAL DAMAGES OF ANY KIND IN CONNECTION WITH THESE TERMS OF USE, EVEN IF YOU HAVE BEEN INFORMED IN ADVANCE OF THE POSSIBILITY OF SUCH DAMAGES."
                + "\n\n"
                + "\n"
                + "Contact Us"
                + "\n\n"
                + "Please contact us for any questions or comments (including all inquiries unrelated to copyright infringement) regarding this Applet."
                + "\n\n"
                + "Grievance officer"
                + "\n\n"
                + "In accordance with Information Technology Act 2000 and rules made there under, the name and contact details of the Grievance Officer are provided below:"
                + "\n\n"
                + ClientConfig.companyInfoForEula

                + "\n\n"
                + "\n"
                + "POLICIES"
                + "\n\n"
                + "Returns Policy"
                + "\n\n"
                + "Definition: 'Return' is defined as the action of giving back the item purchased by the Buyer on the Applet to the us.  Following situations may arise:\n"
                + "1.\tItem was defective\n"
                + "2.\tItem was damaged during the Shipping\n"
                + "3.\tProducts was / were missing\n"
                + "4.\tWrong item was sent by us.\n"
                + "Return could result in either the goods being replaced or in refund of money if the goods are not available for replacement."
                + "\n\n"
                + "Points to be noted:\n"
                + "1. If we disagree on a return request, you can file a dispute under the Buyer Protection Program*.\n"
                + "2. We encourage you to review the listing before making the purchase decision. In case you order a wrong item, you shall not be entitled to anyreturn/refund.\n"
                + "3. You need to raise the refund request within 10 days from the date of payment realization.\n"
                + "Once you have raised a return request by contacting Us, you need to send the defective/damaged/wrong item to our head office in Mumbai.\n"
                + "Upon receipt of the defective/damaged/wrong item, we will replace or refund after communicating with you in mutual consent.\n"
                + "\n"
                + "Further for returns being made by you, the following parameters needs to be ensured by you:\n"
                + "\n"
                + "Item Should be \"New and Unused\" (other than for trial)"
                + "\n\n"
                + "If the product being returned is not in accordance with the above parameters, then you shall not be entitled to any refund of money from the Us.\n"
                + "\n"
                + "Shipping cost for returning the product shall be borne and incurred by You.";

        // Builds the privacy section separately so it can be appended after the terms. Only two
        // ClientConfig fields appear in it. privacy_policy_officer_name goes under the grievance
        // heading, and the next numbered heading begins with its own newline.
        // privacy_policy_details is appended directly after "Reach Us On:" with no space or
        // newline, so any spacing there must come from the field's own value.
        String privacyPolicy = "Privacy Policy"
                + "\n\n\n"
                + "We value the trust you place in us. That's why we insist upon the highest standards for secure transactions and customer information privacy. Please read the following statement to learn about our information gathering and dissemination practices.\n\n\n"
                + "Note:"
                + "\n\n"
                + "Our privacy policy is subject to change at any time without notice. To make sure you are aware of any changes, please review this policy periodically.\n"
                + "\n\n"
                + "By visiting this Applet you agree to be bound by the terms and conditions of this Privacy Policy. If you do not agree please do not use or access our Applet.\n"
                + "\n\n"
                + "By mere use of the Applet, you expressly consent to our use and disclosure of your personal information in accordance with this Privacy Policy. This Privacy Policy is incorporated into and subject to the Terms of Use.\n"
                + "\n"
                + "\n"
                + "\n"
                + "1.\tCollection of Personally Identifiable Information and other Information\n\n\n"
                + "When you use our Applet, we collect and store your personal information which is provided by you from time to time. Our primary goal in doing so is to provide you a safe, efficient, smooth and customized experience. This allows us to provide services and features that most likely meet your needs, and to customize our Applet to make your experience safer and easier. More importantly, while doing so we collect personal information from you that we consider necessary for achieving this purpose.\n\n\n"
                + "In general, you cannot use the Applet without revealing personal information about yourself. Once you give us your personal information, you are not anonymous to us. "
                + "Where possible, we indicate which fields are required and which fields are optional. You always have the option to not provide information by choosing not to use a particular service or feature on the Applet. "
                + "We may automatically track certain information about you based upon your behaviour on our Applet. We use this information to do internal research on our users' demographics, interests, and behaviour to better understand, protect and serve our users. This information is compiled and analysed on an aggregated basis. This information would include, but not limited to your hand held device information and your IP address.\n\n\n"
                + "We use data collection devices such as \"cookies\" on certain pages of the Applet to help analyse our Applet flow, measure promotional effectiveness, and promote trust and safety. \"Cookies\" are small files placed on your hard drive that assist us in providing our services. "
                + "We offer certain features that are only available through the use of a \"cookie\".\n\n\n"
                + "We also use cookies to allow you to enter your password less frequently during a session. Cookies can also help us provide information that is targeted to your interests. "
                + "Most cookies are \"session cookies,\" meaning that they are automatically deleted from your hard drive at the end of a session. You are always free to decline our cookies if your device permits, although in that case you may not be able to use certain features on the Applet and you may be required to re-enter your password more frequently during a session.\n\n"
                + "\n\n"
                + "Additionally, you may encounter \"cookies\" or other similar devices on certain pages of the Applet that are placed by third parties. We do not control the use of cookies by third parties.\n\n\n"
                + "If you choose to buy on the Applet, we collect information about your buying behaviour.\n\n\n"
                + "If you choose to post messages on our message boards, chat rooms or other message areas or leave feedback, we will collect that information you provide to us. We retain this information as necessary to resolve disputes, provide customer support and troubleshoot problems as permitted by law.\n\n\n"
                + "If you send us personal correspondence, such as emails or letters, or if other users or third parties send us correspondence about your activities or postings on the Applet, we may collect such information into a file specific to you.\n\n\n"
                + "We collect personally identifiable information (email address, name, phone number, credit card / debit card / other payment instrument details, etc.) from you when you set up an account with us. We do use your contact information to send you offers based on your previous orders and your interests.\n\n\n"
                + "2. Use of Demographic / Profile Data / Your Information\n\n\n"
                + "We use personal information to provide the services you request. To the extent we use your personal information to market to you, we will provide you the ability to opt-out of such uses. We use your personal information to resolve disputes; troubleshoot problems; help promote a safe service; customize your experience; detect and protect us against error, fraud and other criminal activity; enforce our terms and conditions; and as otherwise described to you at the time of collection.\n\n\n"
                + "In our efforts to continually improve our product and service offerings, we collect and analyse demographic and profile data about our users' activity on our Applet.\n\n\n"
                + "We identify and use your IP address to help diagnose problems with our server, and to administer our Applet. Your IP address is also used to help identify you and to gather broad demographic information.\n\n\n"
                + "We will occasionally ask you to complete optional online surveys. These surveys may ask you for contact information and demographic information (like zip code, age, or income level). We use this data to tailor your experience at our Applet, providing you with content that we think you might be interested in and to display content according to your preferences.\n\n\n"
                + "3. Sharing of personal information\n\n\n"
                + "We may share personal information with our other corporate entities and affiliates to help detect and prevent identity theft, fraud and other potentially illegal acts; correlate related or multiple accounts to prevent abuse of our services; and to facilitate joint or co-branded services that you request where such services are provided by more than one corporate entity. Those entities and affiliates shall however not market to you.\n\n\n"
                + "We may disclose personal information if required to do so by law or in the good faith belief that such disclosure is reasonably necessary to respond to subpoenas, court orders, or other legal process. We may disclose personal information to law enforcement offices, third party rights owners, or others in the good faith belief that such disclosure is reasonably necessary to: enforce our Terms or Privacy Policy; respond to claims that an advertisement, posting or other content violates the rights of a third party; or protect the rights, property or personal safety of our users or the general public.\n\n\n"
                + "We and our affiliates will share / sell some or all of your personal information with another business entity should we (or our assets) plan to merge with, or be acquired by that business entity, or re-organization, amalgamation, restructuring of business. Should such a transaction occur that other business entity (or the new combined entity) will be required to follow this privacy policy with respect to your personal information.\n\n\n"
                + "4. Links to Other Sites\n\n"
                + "Our Applet may link to other applets / websites that may collect personally identifiable information about you. We are not responsible for the privacy practices or the content of such linked applets / websites.\n\n\n"
                + "5. Security Precautions\n\n"
                + "Our Applet has stringent security measures in place to protect the loss, misuse, and alteration of the information under our control. "
                + "Whenever you change or access your account information, we offer the use of a secure server. Once your information is in our possession we adhere to strict security guidelines, protecting it against unauthorized access.\n\n\n"
                + "6. Your Consent\n\n"
                + "By using the Applet and/ or by providing your information, you consent to the collection and use of the information you disclose on the Applet in accordance with this Privacy Policy, including but not limited to Your consent for sharing your information as per this privacy policy.\n\n\n"
                + "If we decide to change our privacy policy, we will post those changes on this page so that you are always aware of what information we collect, how we use it, and under what circumstances we disclose it.\n\n\n"
                + "7. Grievance Officer\n\n"
                + "In accordance with Information Technology Act 2000 and rules made there under, the name and contact details of the Grievance Officer are provided below:\n\n"
                + ClientConfig.privacy_policy_officer_name
                + "\n8. Questions?\n\nPlease contact us regarding any questions regarding this statement.\n\n"
                + "Reach Us On:"
                + ClientConfig.privacy_policy_details;

        // A single newline joins the two sections. The terms end mid-paragraph after the
        // shipping-cost sentence, and the privacy text begins with its own heading on the next
        // line, with no blank line between them.
        return (eula + "\n" + privacyPolicy);
    }

    /**
     * An instance method, unlike getEULA, although it reads no instance state and does not use
     * mContext. It produces the same terms-then-privacy layout as getEULA, but the returned string
     * already starts with the heading, which is why show() assigns it without prefixing. brandName
     * and companyInfoForEula are still read from ClientConfig, while the developer party and its
     * contact details are written as literals.
     */
    public String getEULADealMeri(){

        // Builds the terms section, heading first. It repeats the default clauses but writes the
        // party out literally wherever getEULA inserts ClientConfig.developerName, so changing
        // developerName in ClientConfig has no effect on this text.
        String eula = "Terms and Conditions\n\n" +
                "This document is an electronic record in terms of Information Technology Act, 2000 and rules there under " +
                "as applicable and the amended provisions" +
                "pertaining to electronic records in various statutes as amended by the Information Technology Act, 2000. " +
                "This electronic record is generated by a computer system and does not require any physical or digital signatures." +
                "\n\n" +
                "This document is published in accordance with the provisions of Rule 3 (1) of the Information Technology " +
                "(Intermediaries guidelines) Rules, 2011 that require publishing the rules and regulations, privacy policy and " +
                "Terms of Use for access or usage of " + ClientConfig.brandName + " Applet."

                + "\n\n"
                + "\n"
                + "We " + ClientConfig.brandName + " have entered into an agreement with\n"
                + "Acme Works\n"
                + "Mbl : 0000000000"
                + "\n\n"
                + "Your use of the Appletis governed by the following terms and conditions (\"Terms of Use\") as applicable to the Applet, including the applicable policies which are incorporated herein by way of reference. If you transact on the Applet, You shall be subject to the policies that are applicable to the Applet for such transaction. By mere use of the Applet, You shall be contracting with the Usand these terms and conditionsincluding the policies constitute your binding obligations, with us."
                + "\n\n"
                + "\n"
                + "For the purpose of these Terms of Use, wherever the context so requires \"You\" or \"User\" shall mean any natural or legal person who has agreed to become a subscriber to the Applet by providing Registration Data while registering on the Applet as Registered User."
                + "We do not allow the User to surf the Applet or make purchases without registering on the Applet. The term \"We\", \"Us\", \"Our\" shall mean " + ClientConfig.brandName + "."
                + "\n\n"
                + "When You use any of the services provided by Us through the Applet, including but not limited to, (e.g. "
                + "Product Reviews, Merchant Reviews), You will be subject to the rules, guidelines, policies, terms, and conditions applicable to such service, and they shall be deemed to be incorporated into this Terms of Use and shall be considered as part and parcel of this Terms of Use. We reserve the right, at our sole discretion, to change, modify, add or remove portions of these Terms of Use, at any time without any prior written notice to you. It is your responsibility to review these Terms of Use periodically for updates / changes. Your continued use of the Applet following the posting of changes will mean that you accept and agree to the revisions. As long as you comply with these Terms of Use, We grant you a personal, non-exclusive, non-transferable, limited privilege to enter and use the Applet."
                + "\n\n"
                + "ACCESSING, BROWSING OR OTHERWISE USING THE SITE INDICATES YOUR AGREEMENT TO ALL THE TERMS AND CONDITIONS UNDER THESE"
                + "TERMS OF USE, SO PLEASE READ THE TERMS OF USE CAREFULLY BEFORE PROCEEDING. "
                + "By impliedly or expressly accepting these Terms of Use, You also accept and agree to be bound by Merchant’s Policies as amended from time to time."
                + "\n\n"
                + "\n"
                + "Membership Eligibility"
                + "\n\n"
                + "Use of the Applet is available only to persons who can form legally binding contracts under Indian Contract Act, 1872. "
                + "Persons who are \"incompetent to"
                + "contract\" within the meaning of the Indian Contract Act, 1872 including minors, un-discharged insolvents etc. are not eligible to use the Applet. "
                + "If you are a minor i.e. under the age of 18 years, you shall not register as a User of the Applet and shall not transact on or use the Applet. "
                + "As a minor if you wish to use or transact on Applet, such use or transaction may be made by your legal guardian or parents on the Applet. "
                + "Merchant reserves the right to terminate your membership and / or refuse to provide you with access to the Applet if it is brought to the Merchant's notice or if it is discovered that you are under the age of 18 years."
                + "\n\n"
                + "\n"
                + "Your Account and Registration Obligations"
                + "\n\n"
                + "If you use the Applet, You shall be responsible for maintaining the confidentiality of your Display Name and Password and you "
                + "shall be responsible for all activities that occur under your Display Name and Password. "
                + "You agree that if You provide any information that is untrue, inaccurate, not current or incomplete or We have reasonable grounds to suspect that such information is untrue, inaccurate, not current or incomplete, or not in accordance with the this Terms of Use, "
                + "We shall have the right to indefinitely suspend or terminate or block access of your membership on the Applet and refuse to provide You with access to the Applet."
                + "\n\n"
                + "\n"
                + "Communications"
                + "\n\n"
                + "When You use the Applet or send emails or other data, information or communication to us, You agree and understand that You are communicating with Us through electronic records and You consent to receive communications via electronic records from Us periodically and as and when required. We maycommunicate with you by email or by such other mode of communication, electronic or otherwise."
                + "\n\n"
                + "\n"
                + "Platform for Transaction and Communication"
                + "\n\n"
                + "The Applet is a platform that Users utilize to interact with Us for their transactions. ACME isnot and cannot be a partyto or control in any manner any transaction between the Applet's Users and Us."
                + "\n\n"
                + "Henceforward:\n\n"

                + "1. All commercial/contractual terms are offered by and agreed to between Buyers and"
                + "Us alone. The commercial/contractual terms include without limitationprice, shipping costs, payment methods, payment terms, date, period and mode of delivery, warranties related to products and services and after sales servicesrelated to products and services. ACME does not have any control or does not determine or advise or in any way involve itself in the offering or acceptance ofsuch commercial/contractual terms between You and Us."
                + "\n\n"

                + "2. ACME does not make any representation or Warranty as to specifics (such as quality, value, salability, etc) of the products or services proposed to be soldor offered to be sold or purchased on the Applet. "
                + "ACME does not implicitly or explicitly support or endorse the sale or purchase of any products or services on the Applet. "
                + "ACME accepts no liability for any errors or omissions, whether on behalf of itself or third parties."
                + "\n\n"

                + "3. ACME is not responsible for any non-performance or breach of any contract entered into between Buyers and Merchant. "
                + "ACME cannot and does not guaranteethat the concerned Buyers and/or Merchant will perform any transaction concluded on the Applet. "
                + "ACME shall not and is not required to mediate or resolve anydispute or disagreement between Buyers and Merchant."
                + "\n\n"

                + "4. ACME does not at any point of time during any transaction between you and Us on the Applet come into or take possession of any of the products or services offered by Us and nor does it at any point gain title to or have any rights or claims over the products or services offered by Us to You."
                + "\n\n"

                + "5. At no time shall ACME hold any right, title or interest over the products nor shall "
                + "ACME have any obligations or liabilities in respect of such contract entered into between you and us. "
                + "ACME is not responsible for unsatisfactory or delayed performance of services or damages or delays as a result of products which are out of stock, unavailable or back ordered."
                + "\n\n"

                + "6. The Applet is only a platform that can be utilized by Users to reach us. "
                + "ACME is only providing a platform for communication and it is agreed that the contract for sale of any of the products or services shall be a strictly bipartite contract between the Us and you."
                + "\n\n"
                + "At no time shall ACME hold any right, title or interest over the products nor shall "
                + "ACME have any obligations or liabilities in respect of such contract.\n\n"
                + "ACME is not responsible for unsatisfactory or delayed performance of services or damages or delays as a result of products which are out of stock, unavailable or back ordered."
                + "\n\n"
                + "Disclaimer: Pricing on any product(s) as is reflected on the Applet may due to some technical issue, typographical error or product information published byUsmay be incorrectly reflected and in such an event we may cancel such order(s)."
                + "\n\n"

                + "Charges"
                + "\n\n"
                + "Membership on the Applet is free for buyers. We do not charge any fee for browsing and buying on the Applet. We reserve the right to change the Fee Policy from time to time. "
                + "In particular, we may at our sole discretion introduce new services and modify some or all of the existing services offered on the Applet. "
                + "In such an event we reserve the right to introduce fees for the new services offered or amend/introduce fees for existing services, as the case may be. Changes to the Fee Policy shall be posted on the Applet and such changes shall automatically become effective immediately after they are posted on the Applet. "
                + "Unless otherwise stated, all fees shall be quoted in Indian Rupees. "
                + "You shall be solely responsible for compliance of all applicable laws including those in India for making payments to us."
                + "\n\n"

                + "Use of the Applet"
                + "\n\n"
                + "You agree, undertake and confirm that your use of Applet shall be strictly governed by the following binding principles:\n\n"
                + "1.\tYou shall use the Applet only to transact with us."

                + "\n\n"
                + "2. You shall not use any \"deep-link\", \"page-scrape\", \"robot\", \"spider\" or other automatic device, program, algorithm or methodology, or any similar or equivalent manual process, to access, acquire, copy or monitor any portion of the Applet or any Content, or in any way reproduce or circumvent the navigationalstructure or presentation of the Applet or any Content, to obtain or attempt to obtain any materials, documents or information through any means not purposelymade available through the Applet. We reserve our right to bar any such activity."

                + "\n\n"

                + "3. You shall not attempt to gain unauthorized access to any portion or feature of the Applet, or any other systems or networks connected to the Applet or to any server, computer, network, or to any of the services offered on or through the Applet, by hacking, password \"mining\" or any other illegitimate means."

                + "\n\n"

                + "4. You shall not probe, scan or test the vulnerability of the Applet or any network connected to the Applet nor breach the security or authentication measures on the Applet or any network connected to the Applet. You may not reverse look-up, trace or seek to trace any information on any other User of or visitor to Applet, or any other customer, including any account on the Applet not owned by You, to its source, or exploit the Applet or any service or information made available or offered by or through the Applet, in any way where the purpose is to reveal any information, including but not limited to personal identification or information, other than Your own information, as provided for by the Applet."

                + "\n\n"

                + "5. You shall not make any negative, denigrating or defamatory statement(s) or comment(s) about Us or the brand name or domain name used by Us and "
                + "ACME or otherwise engage in any conduct or action that might tarnish the image or reputation, of "
                + "ACME or Us on the Applet or otherwise tarnish or dilute any "
                + "ACME's or Our trade or service marks, trade name and/or goodwill associated with such trade or service marks, trade name as may be owned or used by Us. "
                + "You agree that You will not take any action that imposes an unreasonable or disproportionately large load on theinfrastructure of the Applet or "
                + "ACME's systems or networks, or any systems or networks connected to "
                + "ACME.\n\n"

                + "6. You agree not to use any device, software or routine to interfere or attempt to interfere with the proper working of the Applet or any transaction beingconducted on the Applet, or with any other person's use of the Applet."

                + "\n\n"

                + "7. You may not forge headers or otherwise manipulate identifiers in order to disguise the origin of any message or transmittal you send to Us on or through the Applet or any service offered on or through the Applet. You may not pretend that you are, or that you represent, someone else, or impersonate any other individual or entity."

                + "\n\n"

                + "8. You may not use the Applet or any content for any purpose that is unlawful or prohibited by these Terms of Use, or to solicit the performance of any illegalactivity or other activity which infringes the rights of "
                + "ACME and / or others."

                + "\n\n"
                + "9. You shall at all times ensure full compliance with the applicable provisions of the Information Technology Act, 2000 and rules thereunder as applicable and as amended from time to time and also all applicable Domestic laws, rules and regulations (including the provisions of any applicable Exchange Control Laws or Regulations in Force) and International Laws, Foreign Exchange Laws, Statutes, Ordinances and Regulations regarding Your use of Our service and Your listing, purchase, solicitation of offers to purchase, and sale of products or services. You shall not engage in any transaction in an item or service, which is prohibited by the provisions of anyapplicable law including exchange control laws or regulations for the time being in force."

                + "\n\n"

                + "10. Solely to enable Us to use the information You supply Us with, so that we are not violating any rights You might have in Your Information, You agree to grant Us a non-exclusive, worldwide, perpetual, irrevocable, royalty-free, sub-licensable (through multiple tiers) right to exercise the copyright, publicity, database rights or any other rights You have in Your Information, in any media now known or not currently known, with respect to Your Information. We will only use Yourinformation in accordance with the Terms of Use and Privacy Policy applicable to use of the Applet."

                + "\n\n"

                + "11. It is possible that other users (including unauthorized users or \"hackers\") may post or transmit offensive or obscene materials on the Applet and that you may be involuntarily exposed to such offensive and obscene materials. It also is possible for others to obtain personal information about you due to your use of the Applet, and that the recipient may use such information to harass or injure you. We does not approve of such unauthorized uses, but by using theApplet You acknowledge and agree that We are not responsible for the use of any personal information that You publicly disclose or share with others on theApplet. Please carefully select the type of information that you publicly disclose or share with others on the Applet."

                + "\n\n"
                + "\n"
                + "Contents Posted on Applet/Site"
                + "\n\n"
                + "All text, graphics, user interfaces, visual interfaces, photographs, trademarks, logos, sounds, music and artwork (collectively, \"Content\"), is content generated by Us and "
                + "ACME has no control over such content as "
                + "ACME is merely an intermediary for the purposes of this Terms of Use."
                + "\n\n"
                + "Except as expressly provided in these Terms of Use, no part of the Applet and no Content may be copied, reproduced, republished, uploaded, posted, publicly displayed, encoded, translated, transmitted or distributed in any way (including \"mirroring\") to any other computer, server, Applet or other medium for publication or distribution or for any commercial enterprise, without Our express prior written consent."
                + "\n\n"
                + "You may use information on the products and services purposely made available on the Applet for downloading, provided that You (1) do not remove anyproprietary notice language in all copies of such documents, (2) use such information only for your personal, non-commercial informational purpose and do not copy or post such information on any networked computer or broadcast it in any media, (3) make no modifications to any such information, and (4) do not make any additional representations or warranties relating to such documents."
                + "\n\n"
                + "Privacy"
                + "\n\n"
                + "We view protection of your privacy as a very important principle. We understand clearly that You and Your Personal Information is one of our most importantassets. We store and process Your Information including any sensitive financial information collected (as defined under the Information Technology Act, 2000), if any, on computers that may be protected by physical as well as reasonable technological security measures and procedures in accordance with InformationTechnology Act 2000 and Rules there under. Our current Privacy Policy is available at "
                + "www.shopterms.example/privacypolicy. If you object to Your Information being transferred or used in this way please do not use Applet."
                + "\n\n"
                + "We and Our affiliates will share / sell / transfer / license / covey some or all of Your personal information with another business entity should we (or our assets)plan to merge with or are acquired by that business entity, or re-organization, amalgamation, restructuring of business or for any other reason whatsoever.Should such a transaction or situation occur, the other business entity or the new combined entity will be required to follow the privacy policy with respect toYour personal information. "
                + "Once you provide your information to us, you provide such information to us and our affiliate and we and our affiliate may use suchinformation to provide you various services with respect to your transaction."
                + "\n\n"
                + "\n"

                + "Disclaimer of Warranties and Liability"
                + "\n\n"
                + "This Applet, all the materials and products (including but not limited to software) and services, included on or otherwise made available to you are provided on \"as is\" and \"as available\" basis without any representation or warranties, express or implied except otherwise specified in writing. "
                + "Without prejudice to the forgoing paragraph, " + "ACME does not warrant that:"
                + "\n\n" + "• This Applet will be constantly available, or available at all; or\n"
                + "• The information on this Applet is complete, true, accurate or non-misleading."
                + "\n\n"
                + "ACME will not be liable to you in any way or in relation to the Contents of, or use of, or otherwise in connection with, the Applet. "
                + "ACME does not warrant that this Applet,  information, Content, materials, product (including software) or services included on or otherwise made available to You through the Apple,  their servers, or electronic communication sent from Us are free of viruses or other harmful components."
                + "\n\n"
                + "Nothing on Applet constitutes, or is meant to constitute, advice of any kind. "
                + "All the Products sold on Applet are governed by different state laws and if We are unable to deliver such Products due to implications of different state laws, We will return or will give credit for the amount (if any) received in advance by Ustowards the sale of such Product that could not be delivered to You."
                + "\n\n"
                + "You will be required to enter a valid phone number while placing an order on the Applet. By registering your phone number with us, you consent to be contacted by Us via phone calls and/or SMS notifications, in case of any order or shipment or delivery related updates. We will not use your personal information to initiate any promotional phone calls or SMS."
                + "\n\n"
                + "\n"
                + "Applicable Law"
                + "\n\n"
                + "Terms of Use shall be governed by and interpreted and construed in accordance with the laws of India. "
                + "The place of jurisdiction shall be exclusively in Bangalore."
                + "\n\n"
                + "Jurisdictional Issues/Sale in India Only"
                + "\n\n"
                + "Unless otherwise specified, the material on the Applet is presented solely for the purpose of sale in India. We make no representation that materials in theApplet are appropriate or available for use in other locations/Countries other than India. Those who choose to access this Applet from other locations/Countriesother than India do so on their own initiative and we are not responsible for supply of products/refund for the products ordered from other locations/Countriesother than India, compliance with local laws, if and to the extent local laws are applicable."
                + "\n\n"
                + "\n"
                + "Trademark, Copyright and Restriction"
                + "\n\n"
                + "This site is controlled and operated by "
                + "ACME and products are sold by us. All material on this site, including images, illustrations, audio clips, and video clips, are protected by copyrights, trademarks, and other intellectual property rights. Material on Applet is solely for your personal, non-commercial use. You must not copy, reproduce, republish, upload, post, transmit or distribute such material in any way, including by email or other electronic means and whether directly or indirectly and you must not assist any other person to do so. Without the prior written consent from us, modification of the materials, use of the materials on any other Applet or networked computer environment or use of the materials for any purpose other than personal, non-commercial use is a violation of the copyrights, trademarks and other proprietary rights, and is prohibited. Any use for which you receive any remuneration, whether in money or otherwise, is a commercial use for the purposes of this clause."
                + "\n\n"
                + "Product Description"
                + "\n\n"
                + "We do not warrant that Product description or other content of this Applet is accurate, complete, reliable, current, or error-free and assumes no liability in this regard."
                + "\n\n"
                + "\n"
                + "Limitation of Liability"
                + "\n\n"
                + "IN NO EVENT SHALL WE / "
                + "ACME BE LIABLE FOR ANY SPECIAL, INCIDENTAL, INDIRECT OR CONSEQUENTIAL DAMAGES OF ANY KIND IN CONNECTION WITH THESE TERMS OF USE, EVEN IF YOU HAVE BEEN INFORMED IN ADVANCE OF THE POSSIBILITY OF SUCH DAMAGES."
                + "\n\n"
                + "\n"
                + "Contact Us"
                + "\n\n"
                + "Please contact us for any questions or comments (including all inquiries unrelated to copyright infringement) regarding this Applet."
                + "\n\n"
                + "Grievance officer"
                + "\n\n"
                + "In accordance with Information Technology Act 2000 and rules made there under, the name and contact details of the Grievance Officer are provided below:"
                + "\n\n"
                + ClientConfig.companyInfoForEula

                + "\n\n"
                + "\n"
                + "POLICIES"
                + "\n\n"
                + "Returns Policy"
                + "\n\n"
                + "Definition: 'Return' is defined as the action of giving back the item purchased by the Buyer on the Applet to the us.  Following situations may arise:\n"
                + "1.\tItem was defective\n"
                + "2.\tItem was damaged during the Shipping\n"
                + "3.\tProducts was / were missing\n"
                + "4.\tWrong item was sent by us.\n"
                + "Return could result in either the goods being replaced or in refund of money if the goods are not available for replacement."
                + "\n\n"
                + "Points to be noted:\n"
                + "1. If we disagree on a return request, you can file a dispute under the Buyer Protection Program*.\n"
                + "2. We encourage you to review the listing before making the purchase decision. In case you order a wrong item, you shall not be entitled to anyreturn/refund.\n"
                + "3. You need to raise the refund request within 10 days from the date of payment realization.\n"
                + "Once you have raised a return request by contacting Us, you need to send the defective/damaged/wrong item to our head office in Mumbai.\n"
                + "Upon receipt of the defective/damaged/wrong item, we will replace or refund after communicating with you in mutual consent.\n"
                + "\n"
                + "Further for returns being made by you, the following parameters needs to be ensured by you:\n"
                + "\n"
                + "Item Should be \"New and Unused\" (other than for trial)"
                + "\n\n"
                + "If the product being returned is not in accordance with the above parameters, then you shall not be entitled to any refund of money from the Us.\n"
                + "\n"
                + "Shipping cost for returning the product shall be borne and incurred by You.";

        // Builds a privacy section worded like the default one except for the grievance and
        // contact parts. Those are literal lines here instead of
        // ClientConfig.privacy_policy_officer_name and privacy_policy_details, so this section
        // does not change with ClientConfig at all.
        String privacyPolicy = "Privacy Policy"
                + "\n\n\n"
                + "We value the trust you place in us. That's why we insist upon the highest standards for secure transactions and customer information privacy. Please read the following statement to learn about our information gathering and dissemination practices.\n\n\n"
                + "Note:"
                + "\n\n"
                + "Our privacy policy is subject to change at any time without notice. To make sure you are aware of any changes, please review this policy periodically.\n"
                + "\n\n"
                + "By visiting this Applet you agree to be bound by the terms and conditions of this Privacy Policy. If you do not agree please do not use or access our Applet.\n"
                + "\n\n"
                + "By mere use of the Applet, you expressly consent to our use and disclosure of your personal information in accordance with this Privacy Policy. This Privacy Policy is incorporated into and subject to the Terms of Use.\n"
                + "\n"
                + "\n"
                + "\n"
                + "1.\tCollection of Personally Identifiable Information and other Information\n\n\n"
                + "When you use our Applet, we collect and store your personal information which is provided by you from time to time. Our primary goal in doing so is to provide you a safe, efficient, smooth and customized experience. This allows us to provide services and features that most likely meet your needs, and to customize our Applet to make your experience safer and easier. More importantly, while doing so we collect personal information from you that we consider necessary for achieving this purpose.\n\n\n"
                + "In general, you cannot use the Applet without revealing personal information about yourself. Once you give us your personal information, you are not anonymous to us. "
                + "Where possible, we indicate which fields are required and which fields are optional. You always have the option to not provide information by choosing not to use a particular service or feature on the Applet. "
                + "We may automatically track certain information about you based upon your behaviour on our Applet. We use this information to do internal research on our users' demographics, interests, and behaviour to better understand, protect and serve our users. This information is compiled and analysed on an aggregated basis. This information would include, but not limited to your hand held device information and your IP address.\n\n\n"
                + "We use data collection devices such as \"cookies\" on certain pages of the Applet to help analyse our Applet flow, measure promotional effectiveness, and promote trust and safety. \"Cookies\" are small files placed on your hard drive that assist us in providing our services. "
                + "We offer certain features that are only available through the use of a \"cookie\".\n\n\n"
                + "We also use cookies to allow you to enter your password less frequently during a session. Cookies can also help us provide information that is targeted to your interests. "
                + "Most cookies are \"session cookies,\" meaning that they are automatically deleted from your hard drive at the end of a session. You are always free to decline our cookies if your device permits, although in that case you may not be able to use certain features on the Applet and you may be required to re-enter your password more frequently during a session.\n\n"
                + "\n\n"
                + "Additionally, you may encounter \"cookies\" or other similar devices on certain pages of the Applet that are placed by third parties. We do not control the use of cookies by third parties.\n\n\n"
                + "If you choose to buy on the Applet, we collect information about your buying behaviour.\n\n\n"
                + "If you choose to post messages on our message boards, chat rooms or other message areas or leave feedback, we will collect that information you provide to us. We retain this information as necessary to resolve disputes, provide customer support and troubleshoot problems as permitted by law.\n\n\n"
                + "If you send us personal correspondence, such as emails or letters, or if other users or third parties send us correspondence about your activities or postings on the Applet, we may collect such information into a file specific to you.\n\n\n"
                + "We collect personally identifiable information (email address, name, phone number, credit card / debit card / other payment instrument details, etc.) from you when you set up an account with us. We do use your contact information to send you offers based on your previous orders and your interests.\n\n\n"
                + "2. Use of Demographic / Profile Data / Your Information\n\n\n"
                + "We use personal information to provide the services you request. To the extent we use your personal information to market to you, we will provide you the ability to opt-out of such uses. We use your personal information to resolve disputes; troubleshoot problems; help promote a safe service; customize your experience; detect and protect us against error, fraud and other criminal activity; enforce our terms and conditions; and as otherwise described to you at the time of collection.\n\n\n"
                + "In our efforts to continually improve our product and service offerings, we collect and analyse demographic and profile data about our users' activity on our Applet.\n\n\n"
                + "We identify and use your IP address to help diagnose problems with our server, and to administer our Applet. Your IP address is also used to help identify you and to gather broad demographic information.\n\n\n"
                + "We will occasionally ask you to complete optional online surveys. These surveys may ask you for contact information and demographic information (like zip code, age, or income level). We use this data to tailor your experience at our Applet, providing you with content that we think you might be interested in and to display content according to your preferences.\n\n\n"
                + "3. Sharing of personal information\n\n\n"
                + "We may share personal information with our other corporate entities and affiliates to help detect and prevent identity theft, fraud and other potentially illegal acts; correlate related or multiple accounts to prevent abuse of our services; and to facilitate joint or co-branded services that you request where such services are provided by more than one corporate entity. Those entities and affiliates shall however not market to you.\n\n\n"
                + "We may disclose personal information if required to do so by law or in the good faith belief that such disclosure is reasonably necessary to respond to subpoenas, court orders, or other legal process. We may disclose personal information to law enforcement offices, third party rights owners, or others in the good faith belief that such disclosure is reasonably necessary to: enforce our Terms or Privacy Policy; respond to claims that an advertisement, posting or other content violates the rights of a third party; or protect the rights, property or personal safety of our users or the general public.\n\n\n"
                + "We and our affiliates will share / sell some or all of your personal information with another business entity should we (or our assets) plan to merge with, or be acquired by that business entity, or re-organization, amalgamation, restructuring of business. Should such a transaction occur that other business entity (or the new combined entity) will be required to follow this privacy policy with respect to your personal information.\n\n\n"
                + "4. Links to Other Sites\n\n"
                + "Our Applet may link to other applets / websites that may collect personally identifiable information about you. We are not responsible for the privacy practices or the content of such linked applets / websites.\n\n\n"
                + "5. Security Precautions\n\n"
                + "Our Applet has stringent security measures in place to protect the loss, misuse, and alteration of the information under our control. "
                + "Whenever you change or access your account information, we offer the use of a secure server. Once your information is in our possession we adhere to strict security guidelines, protecting it against unauthorized access.\n\n\n"
                + "6. Your Consent\n\n"
                + "By using the Applet and/ or by providing your information, you consent to the collection and use of the information you disclose on the Applet in accordance with this Privacy Policy, including but not limited to Your consent for sharing your information as per this privacy policy.\n\n\n"
                + "If we decide to change our privacy policy, we will post those changes on this page so that you are always aware of what information we collect, how we use it, and under what circumstances we disclose it.\n\n\n"
                + "7. Grievance Officer\n\n"
                + "In accordance with Information Technology Act 2000 and rules made there under, the name and contact details of the Grievance Officer are provided below:\n\n"

                + "\nPhone: +91- 0000000000"
                + "\nTime: Mon to Fri (12:00 to 18:00)"

                + "\n\n8. Questions?\n\nPlease contact us regarding any questions regarding this statement.\n\n"
                + "Reach Us On:"
                + "\nPhone: +91- 0000000000";

        // Uses the same single-newline join as getEULA, so in both variants the privacy heading
        // directly follows the last line of the terms.
        return (eula + "\n" + privacyPolicy);

    }

    /**
     * An instance method that reads no ClientConfig fields and no instance state. Every word of
     * the returned text is a literal, including the party, the seller wording, the jurisdiction
     * and the grievance contact. It returns the terms and a returns policy only; unlike the other
     * two getters there is no appended privacy-policy section, just a short Privacy clause inside
     * the terms.
     */
    public String getEulaEyewear(){
        // Opening block, heading included. show() relies on that heading being present, because it
        // assigns this result to the message without prefixing anything.
        String eula = "Terms and Conditions\n\n" +
                "This document is an electronic record in terms of Information Technology Act, 2000 and rules there under " +
                "as applicable and the amended provisions pertaining to electronic records in various statutes as amended by the " +
                "Information Technology Act, 2000. " +
                "This electronic record is generated by a computer system and does not require any physical or digital signatures." +
                "\n\n" +
                "This document is published in accordance with the provisions of Rule 3 (1) of the Information Technology " +
                "(Intermediaries guidelines) Rules, 2011 that require publishing the rules and regulations, privacy policy and " +
                "Terms of Use for access or usage of " +"Sample Optics Applet.";

        // Appended to the opening block after a blank line; the rest of the text is built as a
        // single concatenation expression assigned back to eula. These clauses describe a platform
        // between users and separate sellers rather than a single merchant. The returns policy at
        // the end sends returns to the seller, who replaces or refunds after the shipment is
        // collected.
        eula = eula + "\n\nThe Sellers have entered into an agreement with Sample Trade Services having its registered office at Unit 1, Example Business Park, Block No. 1, Example Road, Example City, Example State – 000000, India (hereinafter referred to as \"STS\"), " +
                "under which the applet "+ "SampleOptics" + " (hereinafter referred to as \"Applet\") has been developed by STS. " +
                "\n" +
                "\n" +
                "Your use of the Applet is governed by the following terms and conditions (\"Terms of Use\") as applicable to the Applet, " +
                "including the applicable policies which are incorporated herein by way of reference. If you transact on the Applet, " +
                "You shall be subject to the policies that are applicable to the Applet for such transaction. " +
                "By mere use of the Applet, You shall be contracting with STS and these terms and conditions including the policies constitute your binding obligations, with us. \n" +
                "\n" +
                "For the purpose of these Terms of Use, wherever the context so requires \"You\" or \"User\" shall mean any " +
                "natural or legal person who has agreed to become a subscriber to the Applet by providing Registration Data while registering on the Applet as Registered User. " +
                "We do not allow the User to surf the Applet or make purchases without registering on the Applet. The term \"We\", \"Us\", \"Our\" shall mean Sample Trade Services or "+"SampleOptics"+" Sellers.\n" +
                "\n" +
                "When You use any of the services provided by Us through the Applet, including but not limited to, (e.g. Product Reviews, Merchant Reviews), You will be subject to the rules, " +
                "guidelines, policies, terms, and conditions applicable to such service, and they shall be deemed to be incorporated into this Terms of Use and shall be considered as part and " +
                "parcel of this Terms of Use. We reserve the right, at our sole discretion, to change, modify, add or remove portions of these Terms of Use, at any time without any prior written notice to you. " +
                "It is your responsibility to review these Terms of Use periodically for updates / changes. Your continued use of the Applet following the posting of changes will mean that you accept and agree " +
                "to the revisions. As long as you comply with these Terms of Use, We grant you a personal, non-exclusive, non-transferable, limited privilege to enter and use the Applet." +
                "\n" +
                "\n" +
                "ACCESSING, BROWSING OR OTHERWISE USING THE SITE INDICATES YOUR AGREEMENT TO ALL THE TERMS AND CONDITIONS UNDER THESE TERMS OF USE, SO PLEASE READ THE TERMS OF USE CAREFULLY BEFORE " +
                "PROCEEDING. By impliedly or expressly accepting these Terms of Use, You also accept and agree to be bound by Merchant’s Policies as amended from time to time." +
                "\n" +
                "\n" +
                "Membership Eligibility" +
                "\n" +
                "\n" +
                "Use of the Applet is available only to persons who can form legally binding contracts under Indian Contract Act, 1872. Persons who are \"incompetent to contract\" within the meaning of the Indian Contract Act, 1872 including minors, un-discharged insolvents etc. are not eligible to use the Applet. " +
                "If you are a minor i.e. under the age of 18 years, you shall not register as a User of the Applet and shall not transact on or use the Applet. " +
                "As a minor if you wish to use or transact on Applet, such use or transaction may be made by your legal guardian or parents on the Applet. " +
                "Merchant reserves the right to terminate your membership and / or refuse to provide you with access to the Applet if it is brought to the Merchant's notice or if it is discovered that you are under the age of 18 years." +
                "\n" +
                "\n" +
                "Your Account and Registration Obligations" +
                "\n" +
                "\n" +
                "If you use the Applet, You shall be responsible for maintaining the confidentiality of your Display Name and Password and you shall be responsible for all activities that occur under your Display Name and Password. " +
                "You agree that if You provide any information that is untrue, inaccurate, not current or incomplete or We have reasonable grounds to suspect that such information is untrue, inaccurate, not current or incomplete, or not in accordance with the this Terms of Use, " +
                "We shall have the right to indefinitely suspend or terminate or block access of your membership on the Applet and refuse to provide You with access to the Applet." +
                "\n" +
                "\n" +
                "Communications" +
                "\n" +
                "\n" +
                "When You use the Applet or send emails or other data, information or communication to us, You agree and understand that You are communicating with Us through electronic records and You consent to receive communications via electronic records from Us periodically and as and when required. " +
                "We may communicate with you by email or by such other mode of communication, electronic or otherwise." +
                "\n" +
                "\n" +
                "Platform for Transaction and Communication" +
                "\n" +
                "\n" +
                "The Applet is a platform that Users utilize to interact with Sellers for their transactions. STS is not and cannot be a party to or control in any manner any transaction between the Applet's Users and Sellers." +
                "\n" +
                "\n" +
                "Henceforward:" +
                "\n" +
                "\n" +

                "1. All commercial/contractual terms are offered by and agreed to between Buyers and" + " Sellers alone. " +
                "The commercial/contractual terms include without limitation price, shipping costs, payment methods, payment terms, date, period and mode of delivery, warranties related to products and services and after sales services " +
                "related to products and services. STS does not have any control or does not determine or advise or in any way involve itself in the offering or acceptance of " +
                "such commercial/contractual terms between You and Sellers." +
                "\n" +
                "\n" +

                "2. STS does not make any representation or Warranty as to specifics (such as quality, value, salability, etc) of the products or services proposed to be sold " + "or offered to be sold or purchased on the Applet. " +
                "STS does not implicitly or explicitly support or endorse the sale or purchase of any products or services on the Applet. " +
                "STS accepts no liability for any errors or omissions, whether on behalf of itself or third parties." +
                "\n" +
                "\n" +
                "3. STS is not responsible for any non-performance or breach of any contract entered into between Buyers and Sellers. " +
                "STS cannot and does not guarantee that the concerned Buyers and/or Seller will perform any transaction concluded on the Applet. " +
                "STS shall not and is not required to mediate or resolve any dispute or disagreement between Buyers and Sellers." +
                "\n" +
                "\n" +
                "4. STS does not at any point of time during any transaction between you and Seller on the Applet come into or take possession of any of the products or services offered by Seller " +
                "and nor does it at any point gain title to or have any rights or claims over the products or services offered by Seller to You." +
                "\n" +
                "\n" +
                "5. At no time shall STS hold any right, title or interest over the products nor shall " +
                "STS have any obligations or liabilities in respect of such contract entered into between you and seller. " +
                "STS is not responsible for unsatisfactory or delayed performance of services or damages or delays as a result of products which are out of stock, unavailable or back ordered." +
                "\n" +
                "\n" +
                "6. The Applet is only a platform that can be utilized by Users to reach sellers. " +
                "STS is only providing a platform for communication and it is agreed that the contract for sale of any of the\n" + "products or services shall be a strictly bipartite contract between the Seller and you. \n" +
                "\n" +
                "Disclaimer: Pricing on any product(s) as is reflected on the Applet may due to some technical issue, typographical error or product information published by Seller may be incorrectly reflected and in such an event we may cancel such order(s)." +
                "\n" +
                "\n" +

                "Charges" +
                "\n" +
                "\n" +
                "Membership on the Applet is free for buyers. We do not charge any fee for browsing and buying on the Applet. We reserve the right to change the Fee Policy from time to time. " +
                "In particular, we may at our sole discretion introduce new services and modify some or all of the existing services offered on the Applet. " +
                "In such an event we reserve the right to introduce fees for the new services offered or amend/introduce fees for existing services, as the case may be. Changes to the Fee Policy shall be posted on the Applet and such changes shall automatically become effective immediately after they are posted on the Applet. " +
                "Unless otherwise stated, all fees shall be quoted in Indian Rupees. " +
                "You shall be solely responsible for compliance of all applicable laws including those in India for making payments to us." +
                "\n" +
                "\n" +
                "Use of the Applet" +
                "\n" +
                "\n" +
                "You agree, undertake and confirm that your use of Applet shall be strictly governed by the following binding principles:\n" +
                "1. You shall use the Applet only to transact with Sellers." +
                "\n" +
                "2. You shall not use any \"deep-link\", \"page-scrape\", \"robot\", \"spider\" or other automatic device," + "\n" +
                "program, algorithm or methodology, or any similar or equivalent manual process, to access, acquire, copy or monitor any portion of the Applet or any Content, or in any way reproduce or circumvent the navigational structure or presentation of the Applet or any Content, to obtain or attempt to obtain any materials, documents or information through any means not purposely made available through the Applet. We reserve our right to bar any such activity." +
                "\n" +
                "3. You shall not attempt to gain unauthorized access to any portion or feature of the Applet, or any other systems or networks connected to the Applet or to any server, computer, network, or to any of the services offered on or through the Applet, by hacking, password \"mining\" or any other illegitimate means." +
                "\n" +
                "4. You shall not probe, scan or test the vulnerability of the Applet or any network connected to the Applet nor breach the security or authentication measures on the Applet or any network connected to the Applet. You may not reverse look-up, trace or seek to trace any information on any other User of or visitor to Applet, or any other customer, including any account on the Applet not owned by You, to its source, or exploit the Applet or any service or information made available or offered by or through the Applet, in any way where the purpose is to reveal any information, including but not limited to personal identification or information, other than Your own information, as provided for by the Applet." +
                "\n" +
                "5. You shall not make any negative, denigrating or defamatory statement(s) or comment(s) about seller or the brand name or domain name used by STS and STS or otherwise engage in any conduct or action that might tarnish the image or reputation, of STS or Sellers on the Applet or otherwise tarnish or dilute any STS's or Our trade or service marks, trade name and/or goodwill associated with such trade or service marks, trade name as may be owned or used by STS or sellers. You agree that You will not take any action that imposes an unreasonable or disproportionately large load on the infrastructure of the Applet or STS's systems or networks, or any systems or networks connected to STS." +
                "\n" +
                "6. You agree not to use any device, software or routine to interfere or attempt to interfere with the proper working of the Applet or any transaction being conducted on the Applet, or with any other person's use of the Applet." +
                "\n" +
                "7. You may not forge headers or otherwise manipulate identifiers in order to disguise the origin of any message or transmittal you send to seller on or through the Applet or any service offered on or through the Applet. You may not pretend that you are, or that you represent, someone else, or impersonate any other individual or entity." +
                "\n" +
                "8. You may not use the Applet or any content for any purpose that is unlawful or prohibited by these Terms of Use, or to solicit the performance of any illegal activity or other activity which infringes the rights of STS and / or others." +
                "\n" +
                "9. You shall at all times ensure full compliance with the applicable provisions of the Information\n" + "Technology Act, 2000 and rules there under as applicable and as amended from time to time and also all applicable Domestic laws, rules and regulations (including the provisions of any applicable Exchange Control Laws or Regulations in Force) and International Laws, Foreign Exchange Laws, Statutes, Ordinances and Regulations regarding Your use of Our service and Your listing, purchase, solicitation of offers to purchase, and sale of products or services. You shall not engage in any transaction in an item or service, which is prohibited by the provisions of any applicable law including exchange control laws or regulations for the time being in force." +
                "\n" +
                "10. Solely to enable Us to use the information You supply Us with, so that we are not violating any rights You might have in Your Information, You agree to grant Us a non-exclusive, worldwide, perpetual, irrevocable, royalty-free, sub-licensable (through multiple tiers) right to exercise the copyright, publicity, database rights or any other rights You have in Your Information, in any media now known or not currently known, with respect to Your Information. We will only use Your information in accordance with the Terms of Use and Privacy Policy applicable to use of the Applet." +
                "\n" +
                "11. It is possible that other users (including unauthorized users or \"hackers\") may post or transmit offensive or obscene materials on the Applet and that you may be involuntarily exposed to such offensive and obscene materials. It also is possible for others to obtain personal information about you due to your use of the Applet, and that the recipient may use such information to harass or injure you. We does not approve of such unauthorized uses, but by using the Applet You acknowledge and agree that We are not responsible for the use of any personal information that You publicly disclose or share with others on the Applet. Please carefully select the type of information that you publicly disclose or share with others on the Applet." +
                "\n" +
                "\n" +
                "Contents Posted on Applet/Site" +
                "\n" +
                "\n" +
                "All text, graphics, user interfaces, visual interfaces, photographs, trademarks, logos, sounds, music and artwork (collectively, \"Content\"), is content generated by Seller’s and STS has no control over such content as STS is merely an intermediary for the purposes of this Terms of Use." +
                "\n" +
                "\n" +
                "Except as expressly provided in these Terms of Use, no part of the Applet and no Content may be copied, reproduced, republished, uploaded, posted, publicly displayed, encoded, translated,\n" + "transmitted or distributed in any way (including \"mirroring\") to any other computer, server, Applet or other medium for publication or distribution or for any commercial enterprise, without our express prior written consent." +
                "\n" +
                "\n" +
                "You may use information on the products and services purposely made available on the Applet for downloading, provided that You (1) do not remove any proprietary notice language in all copies of such documents, (2) use such information only for your personal, non-commercial informational purpose and do not copy or post such information on any networked computer or broadcast it in any media, (3) make no modifications to any such information, and (4) do not make any additional representations or warranties relating to such documents." +
                "\n" +
                "\n" +
                "Privacy" +
                "\n" +
                "\n" +
                "We view protection of your privacy as a very important principle. We understand clearly that You and Your Personal Information is one of our most important assets. We store and process Your Information including any sensitive financial information collected (as defined under the Information Technology Act, 2000), if any, on computers that may be protected by physical as well as reasonable technological security measures and procedures in accordance with  Information Technology Act 2000 and Rules there under. Our current Privacy Policy is available at " + "www.sampleoptics.example/privacypolicy. If you object to Your Information being transferred or used in this way please do not use Applet." +
                "\n" +
                "\n" +
                "We and Our affiliates will share / sell / transfer / license / covey some or all of Your personal information with another business entity should we (or our assets) plan to merge with or are acquired by that business entity, or re-organization, amalgamation, restructuring of business or for any other reason whatsoever. Should such a transaction or situation occur, the other business entity or the new combined entity will be required to follow the privacy policy with respect to Your personal information. Once you provide your information to us, you provide such information to us and our affiliate and we and our affiliate may use such information to provide you various services with respect to your transaction." +
                "\n" +
                "\n" +
                "Disclaimer of Warranties and Liability" +
                "\n" +
                "\n" +
                "This Applet, all the materials and products (including but not limited to software) and services, included on or otherwise made available to you are provided on \"as is\" and \"as available\" basis\nwithout any representation or warranties, express or implied except otherwise specified in writing. Without prejudice to the forgoing paragraph, STS does not warrant that:" +
                "\n" +
                "\n" +
                "• This Applet will be constantly available, or available at all; or\n" +
                "• The information on this Applet is complete, true, accurate or non-misleading." +
                "\n" +
                "\n" +
                "STS will not be liable to you in any way or in relation to the Contents of, or use of, or otherwise in connection with, the Applet. STS does not warrant that this Applet, information, Content, materials, product (including software) or services included on or otherwise made available to You through the Apple, their servers, or electronic communication sent from Us are free of viruses or other harmful components." +
                "\n" +
                "\n" +
                "You will be required to enter a valid phone number while placing an order on the Applet. By registering your phone number with us, you consent to be contacted by Us via phone calls and/or SMS notifications, in case of any order or shipment or delivery related updates. We will not use your personal information to initiate any promotional phone calls or SMS." +
                "\n" +
                "\n" +
                "Applicable Law" +
                "\n" +
                "\n" +
                "Terms of Use shall be governed by and interpreted and construed in accordance with the laws of India. The place of jurisdiction shall be exclusively in Thane." +
                "\n" +
                "\n" +
                "Jurisdictional Issues/Sale in India Only" +
                "\n" +
                "\n" +
                "Unless otherwise specified, the material on the Applet is presented solely for the purpose of sale in India. We make no representation that materials in the Applet are appropriate or available for use in other locations/Countries other than India. Those who choose to access this Applet from other locations/Countries other than India do so on their own initiative and we are not responsible for supply of products/refund for the products ordered from other locations/Countries other than India, compliance with local laws, if and to the extent local laws are applicable. " +
                "\n" +
                "\n" +
                "Trademark, Copyright and Restriction" +
                "\n" +
                "\n" +
                "This site is controlled and operated by STS and products are sold by Sellers. All material on this site, including images, illustrations, audio clips, and video clips, are protected by copyrights, trademarks, and other intellectual property rights. Material on Applet is solely for your personal, non-commercial use. You must not copy, reproduce, republish, upload, post, transmit or distribute such material in any way, including by email or other electronic means and whether directly or indirectly and you must not assist any other person to do so. Without the prior written consent from us, modification of the materials, use of the materials on any other Applet or networked computer environment or use of the materials for any purpose other than personal, non-commercial use is a violation of the copyrights, trademarks and other proprietary rights, and is prohibited. Any use for which you receive any remuneration, whether in money or otherwise, is a commercial use for the purposes of this clause." +
                "\n" +
                "\n" +
                "Product Description" +
                "\n" +
                "\n" +
                "We do not warrant that Product description or other content of this Applet is accurate, complete, reliable, current, or error-free and assumes no liability in this regard." +
                "\n" +
                "\n" +
                "Limitation of Liability" +
                "\n" +
                "\n" +
                "IN NO EVENT SHALL WE / STS BE LIABLE FOR ANY SPECIAL, INCIDENTAL, INDIRECT OR CONSEQUENTIAL DAMAGES OF ANY KIND IN CONNECTION WITH THESE TERMS OF USE, EVEN IF YOU HAVE BEEN INFORMED IN ADVANCE OF THE POSSIBILITY OF SUCH DAMAGES." +
                "\n" +
                "\n" +
                "Contact Us" +
                "\n" +
                "\n" +
                "Please contact us for any questions or comments (including all inquiries unrelated to copyright\n" + "infringement) regarding this Applet." +
                "\n" +
                "\n" +
                "Grievance officer" +
                "\n" +
                "\n" +
                "In accordance with Information Technology Act 2000 and rules made there under, the name and contact details of the Grievance Officer are provided below:" +
                "\n" +
                "\n" +


                "Mr. John Doe"
                +"\nSample Trade Services"
                +"\nUnit 1, Example Business Park, Block No. 1, "
                +"\nExample Road, Example City – 000000,"
                +"\nExample State, India."
                +"\nPhone: +91 0000000001"
                +"\nEmail: john.doe@sampleoptics.example"



                + "\n\n"
                + "\n"
                + "POLICIES"
                + "\n\n"
                + "Returns Policy"
                + "\n\n"
                + "Definition: 'Return' is defined as the action of giving back the item purchased by the Buyer on the Applet to the seller.  Following situations may arise:\n"
                + "1.\tItem was defective\n"
                + "2.\tItem was damaged during the Shipping\n"
                + "3.\tProducts was / were missing\n"
                + "4.\tWrong item was sent by us.\n"
                + "Return could result in either the goods being replaced or in refund of money if the goods are not available for replacement."
                + "\n\n"
                + "Points to be noted:\n"
                + "1. If the seller disagree on a return request, you can file a dispute under the Buyer Protection Program*. \n"
                + "2. We encourage you to review the listing before making the purchase decision. In case you order a wrong item, you shall not be entitled to any return/refund.\n"
                + "3. You need to raise the refund request within 10 days from the date of payment realization. "
                + "Once you have raised a return request by contacting the seller, he can do one of the following:\n"
                + "a. Replace after shipment collection – Seller would wait for the logistics team to collect the shipment from you before replacing it.\n"
                + "b. Refund after shipment collection – Seller would wait for the logistics team to collect the shipment from you before refunding the money\n"
                + "\n"
                + "Further for returns being made by you, the following parameters needs to be ensured by you:\n"
                + "Category\tCondition"
                + "\nEyewear\tShould be \"New & Unworn\" (other than for trial)"
                + "\n\n"
                + "If the product being returned is not in accordance with the above parameters, then you shall not be entitled to any refund of money from the seller.\n"
                + "\n"
                + "Shipping cost for returning the product shall be borne and incurred by buyer.\n";

        // Returns the terms alone; the string ends with a newline after the shipping-cost
        // sentence.
        return eula;
    }
}
