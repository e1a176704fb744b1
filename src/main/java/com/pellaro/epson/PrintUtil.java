/*
 * Builds the plain-text sections of a printed bill: a header, an item body with totals, and a
 * footer, in a wide layout and a narrower layout (the methods with BlueTooth in their names), plus
 * a weight-based variant of the narrow body. Every method is static and takes its data from shared
 * static fields in AppProperty and ClientConfig rather than from parameters. Seller details come
 * from the GST JSON in AppProperty.buyerGstData, parsed with Gson, and override the ClientConfig
 * values when present. No method here writes to that shared state, so the same inputs give the
 * same text apart from the current time.
 */
package com.pellaro.epson;

import com.google.gson.Gson;
import com.pellaro.customlistviewswipe.ItemRow;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.GstData;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PrintUtil {

    /**
     * Returns the wide-layout header as newline-separated text: seller address, GSTIN line,
     * current date-time, and bill number. When isfrom is true the given ordernum is printed, and
     * otherwise the stored order counter plus one is printed.
     */
    public static String getHeader(boolean isfrom, int ordernum){

        String title = ClientConfig.brandName;
        String address = ClientConfig.forcity;
        String email = ClientConfig.email;
        String call = ClientConfig.call;
        String vattinno = "";

        // Gson's fromJson returns null for a null or empty string, so with no seller GST data
        // every ClientConfig value is kept.
        GstData gstdata = new Gson()
                .fromJson(AppProperty.buyerGstData, GstData.class);
        if (gstdata != null) {
            title = gstdata.getSellerCompany();//title
            address = gstdata.getSellerAddress().trim();
            email = gstdata.getSellerEmail();//email
            call = gstdata.getSellerContact();//contact
            vattinno = gstdata.getSellerGSTNo();

        }

        // The pattern gives a two-digit day, month and year followed by 24-hour time, in the
        // device's default time zone.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
        String datetime = formatter.format(c.getTime());

        // Next bill number, unless an existing order number is being reprinted
        int printOrderId= 0;
        printOrderId =   PreferenceManager.getUserIntPreference
                (UILApplication.getAppContext(),
                        "ordernum", 0);

        // With a stored counter of 41 the header shows 42. Reading does not advance the stored
        // value, so repeated calls print the same number until the preference is changed
        // elsewhere.
        printOrderId = printOrderId +1;

        if(isfrom){
            printOrderId=ordernum ;
        }


        // With no GST data vattinno is still empty, so the line prints as "GSTIN:" with nothing
        // after it.
        vattinno = "\nGSTIN:" + vattinno;
        // Title, email and contact are read above but are not part of this header; only address,
        // GSTIN, time and bill number are printed.
        String finalprintstring =
                    address +
                        vattinno +
                        "\n" +
                        datetime +
                        "\n" +
                        "Bill No:"
                        +
                        printOrderId;


        return finalprintstring;
    }

    /**
     * Returns the closing line of the wide layout, starting with a newline so that it can be
     * appended directly after the body.
     */
    public static String getFooter(){

        String footer="\n--------------Visit again--------------";

        GstData gstdata = new Gson()
                .fromJson(AppProperty.buyerGstData, GstData.class);
        if (gstdata != null) {
            String footer1 = gstdata.getFooter1();//footer1
            // When GST data exists its first footer text replaces the default; for example, a
            // footer1 of "Thanks" gives a newline followed by
            // "--------------Thanks--------------".
            footer = "\n--------------"+footer1+"--------------";
        }

        return footer;
    }

    /**
     * Returns the wide-layout bill body from AppProperty.nextaurantCartData: a title row between
     * two underlines, one row per cart item, then a summary block with sub total, discount, tax
     * labels, round-off and net total.
     */
    public static String getPrintTextNextaurant(){
        // Rates and line amounts use two fixed decimals, so 12.5 prints as "12.50".
        DecimalFormat decformater = new DecimalFormat("0.00");

        String bottomDoct = "", bottomDoctRoundOffAmount="" , bottomCGst="", bottomSGst="", bottomDoctPromo="",bottomDoctNetAmount="";

        double printAmount = 0;

        int printItems = 0;

        // Item rows are at least 48 characters wide: name 24, qty 4, "x", rate 6, "=", and amount
        // 8, with single spaces between. A longer value widens its column instead of being cut.
        String documentFormater=
                "%-24s %4s %-1s %6s %1s%8s";
        String formatTitle =
                "%-24s %4s %-1s %6s %1s%8s";

        String StringLine =
                "%-6s %-4s %-11s %-14s%-1s%8s";

        String OnlyDoct_StringLine =
                "%-6s %-4s %-5s %-20s%-1s%8s";
        String OnlyDoct_StringLine_Gst =
                "%-6s %-4s %-5s %-18s%-1s%8s";

        // The underline resource is used with every asterisk removed.
        String value = UILApplication.getAppContext().getString(R.string.underline_epson);
        value = value.replaceAll("\\*", "");
        String printData =value;
        // The title row's last argument carries its own newline, so the underline appended next
        // starts on a fresh line. Padded to 8, "Amount" gains one leading space.
        printData = "\n".concat(printData) + "\n"
                + String.format(formatTitle, "Particulars", "Qty", "x", "Rate", "=", "Amount\n");

        value = UILApplication.getAppContext().getString(R.string.underline_epson);
        value = value.replaceAll("\\*", "");
        printData = printData+value;


        try {
            for (int i = 0; i < AppProperty.nextaurantCartData.size(); i++) {

                String itemName = "";

                // A name longer than 24 characters becomes its first 22 plus "..", 24 in all, so
                // it fits %-24s.
                if(AppProperty.nextaurantCartData.get(i).getItemName().length()>24){
                    itemName = AppProperty.nextaurantCartData.get(i).getItemName().substring(0, 22)+"..";
                }else{
                    itemName =AppProperty.nextaurantCartData.get(i).getItemName();
                }

                double amount = 0;
                double totalAmt=0;

                int qty=0;

                // If the quantity fails to parse, both qty and amount stay 0. If only the rate
                // fails, qty keeps its parsed value and the line total stays 0, so the item still
                // counts toward the item total.
                try{

                    qty=Integer.parseInt( AppProperty.nextaurantCartData.get(i)
                            .getItemQty());
                    amount = Double.parseDouble( AppProperty.nextaurantCartData.get(i).getItemRate() );
                    totalAmt = amount * qty;
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }

                // The quantity column prints the stored quantity string, not the parsed number, so
                // an unparsable quantity still appears as written.
                String printDoc =
                        String.format(documentFormater, itemName,
                                AppProperty.nextaurantCartData.get(i).getItemQty(), "x",
                                (String.valueOf(decformater.format(amount))),
                                "=",
                                (decformater.format(totalAmt)));


                // Inside the loop i is below size, so every item row starts on its own line after
                // the underline.
                if (AppProperty.nextaurantCartData.size() - i != 0) {
                    printData += "\n";
                }

                printData += printDoc;

                printAmount = printAmount + totalAmt;

                printItems = printItems + qty;

            }



            // If the printed total or the promo discount does not parse, the exception goes to the
            // outer catch, and the body is returned with its item rows but without any summary
            // lines.
            String nettotal =  Util.removeCurrencySymbol(AppProperty.total_amount_print);

            double promoDiscount = Double.parseDouble( Util.removeCurrencySymbol(AppProperty.promoDiscount));

            double servicetax =  Double.parseDouble( nettotal)*5/100;

             // The sub total is the sum of the line totals computed here, not the stored printed
             // total.
             bottomDoct =
                    String.format(StringLine, "Items:", Util.removeCurrencySymbol
                                    (String.valueOf(printItems)), "",
                            "Sub Total", "=",  Util.removeCurrencySymbol(String.valueOf(Util.formater.format(printAmount))));

             // Both tax lines are fixed labels with empty amount columns; no tax amount is
             // computed or printed.
             bottomCGst = String.format(OnlyDoct_StringLine_Gst, "", "",
                    "", "(Inclusive)CGST-2.5%", "", "");


             bottomSGst = String.format(OnlyDoct_StringLine_Gst, "", "",
                    "", "(Inclusive)SGST-2.5%", "", "");


            // Net total is the payable amount rounded by Math.round, with half values going up. A
            // payable 102.40 gives 102 and a round-off of 0.40, while 102.50 gives 103 and a
            // round-off of -0.50.
            double payableAmount =  printAmount - promoDiscount;



            double roundOff = Math.round(payableAmount);

            double roundOffDiff = payableAmount - roundOff;


            bottomDoctRoundOffAmount =
                    String.format(OnlyDoct_StringLine, "", "", "",
                            "RoundOff(+/-)", "=", Util.removeCurrencySymbol(String.valueOf(Util.formater.format(roundOffDiff))));


            bottomDoctNetAmount = String.format(StringLine, "", "", "", "Net Total",
                    "=", Util.removeCurrencySymbol(String.valueOf(Util.formater.format(roundOff))));


            bottomDoctPromo= String.format(StringLine, "", "", "",
                    "Discount", "=",  Util.removeCurrencySymbol(String.valueOf(Util.formater.format(promoDiscount))));

            String value1 = UILApplication.getAppContext().getString(R.string.underline_epson);
            value1 = value1.replaceAll("\\*", "");
            // The summary follows a second underline in a fixed order: items and sub total,
            // discount, CGST, SGST, round-off, net total.
            printData = printData + "\n" + value1;

            printData =  printData + "\n" +
                    bottomDoct + "\n"+ bottomDoctPromo +"\n"+ bottomCGst
                    + "\n" + bottomSGst + "\n"+
                    bottomDoctRoundOffAmount +"\n"+
                    bottomDoctNetAmount;

        } catch (Exception e) {
            // Any other failure, such as a null field in the cart, is only logged, and the text
            // built so far is returned.
            e.printStackTrace();

        }

        return printData;

    }

    /**
     * Returns the narrow-layout header. Compared with getHeader, it adds the seller title, the
     * party name, address and GST number, and the silver rate, and it can print a voucher number
     * in place of the bill number.
     */
    public static String getHeaderBlueTooth(boolean isfrom, int ordernum, String partyname, String partyaddress,
                                            String partygst){

        String title = ClientConfig.brandName;
        String address = ClientConfig.forcity;
        String email = ClientConfig.email;
        String call = ClientConfig.call;
        String silverrate=String.valueOf(AppProperty.silver_rate);
        String vattinno = "";

        GstData gstdata = new Gson()
                .fromJson(AppProperty.buyerGstData, GstData.class);
        if (gstdata != null) {
            title = gstdata.getSellerCompany();//title
            address = gstdata.getSellerAddress().trim();
            email = gstdata.getSellerEmail();//email
            call = gstdata.getSellerContact();//contact
            vattinno = gstdata.getSellerGSTNo();
        }

        // A seller company given as an empty string in the GST data falls back to the configured
        // brand name.
        if(title.isEmpty()){
            title = ClientConfig.brandName;
        }
        if(vattinno.isEmpty()){
            // When no seller GSTIN is available, this fixed default text is printed in the GSTIN
            // line.
            vattinno = "00AAAAA0000A0Z0";
        }

        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
        String datetime = formatter.format(c.getTime());

        // Next bill number, unless an existing order number is being reprinted
        int printOrderId= 0;
        printOrderId =   PreferenceManager.getUserIntPreference
                (UILApplication.getAppContext(),
                        "ordernum", 0);

        printOrderId = printOrderId +1;
        // As in getHeader, a reprint keeps its own order number, and otherwise the stored counter
        // plus one is used.
        if(isfrom){
            printOrderId=ordernum ;
        }

        String printOrder="Bill No";
        String printOrderNum=String.valueOf(printOrderId);

        // For this one merchant path the label comes from the voucher string resource, and the
        // number is the buyer voucher number rather than the order counter.
        if(ClientConfig.merchantPath.equalsIgnoreCase("GLITIANI")){
            printOrder=UILApplication.getAppContext().getString(R.string.voucher_no);
            printOrderNum=AppProperty.buyerVoucherNo;
        }

        // A blank line separates the bill details from the party details. Party values are printed
        // as given, so a null parameter prints as "null".
        String finalprintstring =
                title +
                        "\n" +
                        address +
                        "\n" +
                        "GSTIN:"
                        +
                        vattinno
                        +
                        "\n" +
                        datetime +
                        "\n" +
                        printOrder
                        +
                        ":"
                        +
                        printOrderNum
                        +
                        "\n" +
                        "\n" +
                        "Party Name:"
                        +
                        partyname
                        +
                        "\n" +
                        "Address:"
                        +
                        partyaddress
                        +
                        "\n" +
                        "GST No:"
                        + partygst
                        +"\n"+
                        "Silver Rate:"
                        +silverrate;

        return finalprintstring;
    }

    /**
     * Same as getFooter but with shorter dash runs to suit the narrower paper.
     */
    public static String getFooterBlueTooth(){

        String footer="\n----------Visit again---------";

        GstData gstdata = new Gson()
                .fromJson(AppProperty.buyerGstData, GstData.class);
        if (gstdata != null) {
            String footer1 = gstdata.getFooter1();//footer1
            footer = "\n-------"+footer1+"--------";
        }

        return footer;
    }

    public static String getPrintTextNextaurantBlueTooth(){
        // Amounts here have no decimals, and DecimalFormat rounds half to even by default, so 12.5
        // prints as "12" and 13.5 as "14".
        DecimalFormat decformater = new DecimalFormat("0");

        String bottomDoct = "", bottomDoctRoundOffAmount="" , bottomCGst="", bottomSGst="", bottomDoctPromo="",bottomDoctNetAmount="";

        double printAmount = 0;

        int printItems = 0;

        // Item rows are at least 30 characters wide: name 12, qty 3, "x", rate 4, "=", amount 5,
        // with single spaces between.
        String documentFormater=
                "%-12s %3s %-1s %4s %1s%5s";
        String formatTitle =
                "%-12s %3s %-1s %4s %1s%5s";

        String StringLine =
                "%-6s %-1s %-3s %-10s%-1s%8s";

        String OnlyDoct_StringLine =
                "%-3s %-1s %-3s %-10s%-1s%8s";
        String OnlyDoct_StringLine_Gst =
                "%-3s %-1s %-3s %-6s%-1s%1s";

        String value = UILApplication.getAppContext().getString(R.string.underline_bluetooth);
        value = value.replaceAll("\\*", "");
        String printData =value;
        printData = "\n".concat(printData) + "\n"
                + String.format(formatTitle, "Name", "Qty", "x", "Rate", "=", "Amt\n");

        value = UILApplication.getAppContext().getString(R.string.underline_bluetooth);
        value = value.replaceAll("\\*", "");
        printData = printData+value;


        try {
            for (int i = 0; i < AppProperty.nextaurantCartData.size(); i++) {

                String itemName = "";

                // Names of 12 characters or more become their first 10 plus "..", 12 in all; a
                // 15-character name prints as 10 characters followed by "..".
                if(AppProperty.nextaurantCartData.get(i).getItemName().length()>=12){
                    itemName = AppProperty.nextaurantCartData.get(i).getItemName().substring(0, 10)+"..";
                }else{
                    itemName =AppProperty.nextaurantCartData.get(i).getItemName();
                }

                double amount = 0;
                double totalAmt=0;

                int qty=0;

                // The parse rules match the wide body: a bad quantity zeroes both values, and a
                // bad rate zeroes only the line total.
                try{

                    qty=Integer.parseInt( AppProperty.nextaurantCartData.get(i)
                            .getItemQty());
                    amount = Double.parseDouble( AppProperty.nextaurantCartData.get(i).getItemRate() );
                    totalAmt = amount * qty;
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }

                String printDoc =
                        String.format(documentFormater, itemName,
                                AppProperty.nextaurantCartData.get(i).getItemQty(), "x",
                                (String.valueOf(decformater.format(amount))),
                                "=",
                                (decformater.format(totalAmt)));


                if (AppProperty.nextaurantCartData.size() - i != 0) {
                    printData += "\n";
                }

                printData += printDoc;

                printAmount = printAmount + totalAmt;

                printItems = printItems + qty;

            }



            // A parse failure in either stored amount ends the body after the item rows, as in the
            // wide layout.
            String nettotal =  Util.removeCurrencySymbol(AppProperty.total_amount_print);

            double promoDiscount = Double.parseDouble( Util.removeCurrencySymbol(AppProperty.promoDiscount));

            double servicetax =  Double.parseDouble( nettotal)*5/100;

            bottomDoct =
                    String.format(StringLine, "Items:", Util.removeCurrencySymbol
                                    (String.valueOf(printItems)), "",
                            "Sub Total", "=",  Util.removeCurrencySymbol(decformater.format(printAmount)));

            bottomCGst = String.format(OnlyDoct_StringLine_Gst, "", "",
                    "", "(Inclusive)CGST-2.5%", "", "");


            bottomSGst = String.format(OnlyDoct_StringLine_Gst, "", "",
                    "", "(Inclusive)SGST-2.5%", "", "");


            double payableAmount =  printAmount - promoDiscount;



            // Round-off is computed as in the wide body but printed with no decimals, so a
            // difference of 0.40 prints as "0".
            double roundOff = Math.round(payableAmount);

            double roundOffDiff = payableAmount - roundOff;


            bottomDoctRoundOffAmount =
                    String.format(OnlyDoct_StringLine, "", "", "",
                            "RoundOff(+/-)", "=", Util.removeCurrencySymbol(decformater.format(roundOffDiff)));


            bottomDoctNetAmount = String.format(StringLine, "", "", "", "Net Total",
                    "=", Util.removeCurrencySymbol(decformater.format(roundOff)));


            bottomDoctPromo= String.format(StringLine, "", "", "",
                    "Discount", "=",  Util.removeCurrencySymbol(decformater.format(promoDiscount)));

            String value1 = UILApplication.getAppContext().getString(R.string.underline_bluetooth);
            value1 = value1.replaceAll("\\*", "");
            printData = printData + "\n" + value1;

            printData =  printData + "\n" +
                    bottomDoct + "\n"+ bottomDoctPromo +"\n"+ bottomCGst
                    + "\n" + bottomSGst + "\n"+
                    bottomDoctRoundOffAmount +"\n"+
                    bottomDoctNetAmount;

        } catch (Exception e) {
            e.printStackTrace();

        }

        return printData;

    }

    /**
     * Returns the narrow body for weight-based items. Each item takes two lines: item code with
     * gross weight, then pieces, net weight, rate and amount. The summary adds piece, gross-weight
     * and net-weight totals taken from AppProperty.
     */
    public static String getPrintTextNextaurantBlueToothMuseek(){
        String bottomDoct = "", bottomDoctRoundOffAmount="" , bottomCGst="", bottomSGst="",
                bottomDoctPromo="",bottomDoctNetAmount="", netBottom = "", netBottom2 = "";

        double printAmount = 0;

        int printItems = 0;

        // The first title line pairs item code with gross weight, and the second line holds the
        // four numeric columns, matching the two lines printed for each item.
        String formatTitle1="%-14s %12s";

        String formatTitle =
                "%-10s %10s %10s %15s";

        String documentFormater=
                formatTitle;

        String formatItemCode="%-10s %10s";

        String StringLine =
                "%-6s %-1s %-3s %-10s%-1s%8s";

        String OnlyDoct_StringLine =
                "%-3s %-1s %-3s %-10s%-1s%8s";
        String OnlyDoct_StringLine_Gst =
                "%-3s %-1s %-3s %-6s%-1s%1s";

        String value = UILApplication.getAppContext().getString(R.string.underline_museek);
        value = value.replaceAll("\\*", "");
        String printData =value;
        printData = "\n".concat(printData) + "\n"
                + String.format(formatTitle1, "Item Code", "Gross Weight\n")
                + String.format(formatTitle, "Pcs", "Net Wt", "Rate", "Amount\n");

        value = UILApplication.getAppContext().getString(R.string.underline_museek);
        value = value.replaceAll("\\*", "");
        printData = printData+value;


        try {
            for (int i = 0; i < AppProperty.nextaurantCartData.size(); i++) {
                ItemRow itemRow = AppProperty.nextaurantCartData.get(i);

                double amount = 0;
                double totalAmt=0;

                int qty=0;

                try{

                    qty=Integer.parseInt( itemRow.getItemQty());
                    amount = Double.parseDouble( itemRow.getItemRate());
                    totalAmt = amount * qty;
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }

                // Gross weight is printed as stored, while net weight and rate are reformatted
                // below.
                String printItemcode =
                        String.format(formatItemCode, itemRow.getItemCode(), itemRow.getGrossWeight());

                // A net weight or rate that does not parse is printed as stored.
                String netWeight = itemRow.getNetWeight();
                String rate = itemRow.getItemRate();
                try{
                    netWeight = Util.formater.format(Double.parseDouble(netWeight));
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
                try{
                    rate = Util.twoformater.format(Double.parseDouble(rate));
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
                // Pieces come straight from the row, while the amount is the parsed rate times the
                // parsed quantity, so it is 0 whenever either one fails to parse.
                String printDoc =
                        String.format(documentFormater, itemRow.getPieces(),
                                netWeight, rate,
                                Util.twoformater.format(totalAmt));


                if (AppProperty.nextaurantCartData.size() - i != 0) {
                    printData += "\n";
                }

                // Joins the code line and the value line with a newline, after the leading newline
                // added just above.
                printData =  String.format("%s%s\n%s",
                        printData, printItemcode, printDoc);

                printAmount = printAmount + totalAmt;

                printItems = printItems + qty;

            }



            // A parse failure in either stored amount skips the whole summary, including the
            // weight totals.
            String nettotal =  Util.removeCurrencySymbol(AppProperty.total_amount_print);

            double promoDiscount = Double.parseDouble( Util.removeCurrencySymbol(AppProperty.promoDiscount));

            double servicetax =  Double.parseDouble( nettotal)*5/100;

            bottomDoct =
                    String.format(StringLine, "Items:", Util.removeCurrencySymbol
                                    (String.valueOf(printItems)), "",
                            "Sub Total", ":",  Util.removeCurrencySymbol(Util.twoformater.format(printAmount)));

            // Reuses the summary row format for piece and gross-weight totals. The trailing 8-wide
            // column is filled with spaces.
            netBottom =
                    String.format(StringLine, "Pcs:", AppProperty.total_pieces_jewellery, "",
                            "Gwt:",  AppProperty.total_gross_jewellery,"");

            netBottom2 =
                    String.format(StringLine, "Nwt:", AppProperty.total_netweight_jewellery, "",
                            "","","");

            // The tax labels here read 1.5% each and, as in the other bodies, have no amounts.
            bottomCGst = String.format(OnlyDoct_StringLine_Gst, "", "",
                    "", "(Inclusive)CGST-1.5%", "", "");


            bottomSGst = String.format(OnlyDoct_StringLine_Gst, "", "",
                    "", "(Inclusive)SGST-1.5%", "", "");

            double payableAmount =  printAmount - promoDiscount;

            double roundOff = Math.round(payableAmount);

            double roundOffDiff = payableAmount - roundOff;


            bottomDoctRoundOffAmount =
                    String.format(OnlyDoct_StringLine, "", "", "",
                            "RoundOff(+/-)", "=", Util.removeCurrencySymbol(Util.twoformater.format(roundOffDiff)));


            bottomDoctNetAmount = String.format(StringLine, "", "", "", "Net Total",
                    "=", Util.removeCurrencySymbol(Util.twoformater.format(roundOff)));


            bottomDoctPromo = "";

            // The discount is formatted first and then parsed back, so the check below uses the
            // printed value.
            String promoString = Util.removeCurrencySymbol(Util.twoformater.format(promoDiscount));

            // Discount line is printed only when a discount applies
            if(!promoString.isEmpty() && Double.parseDouble(promoString) > 0) {
                bottomDoctPromo = String.format(StringLine, "", "", "",
                        "Discount", "=", promoString);
            }

            String value1 = UILApplication.getAppContext().getString(R.string.underline_museek);
            value1 = value1.replaceAll("\\*", "");
            printData = printData + "\n" + value1;

            // When there is no discount, its slot is an empty string between two newlines, so the
            // printed bill shows a blank line there.
            printData =  printData + "\n" +
                    bottomDoct + "\n"    + netBottom + "\n"  + netBottom2 +"\n"+ bottomDoctPromo +"\n"+ bottomCGst
                    + "\n" + bottomSGst + "\n"+
                    bottomDoctRoundOffAmount +"\n"+
                    bottomDoctNetAmount;

        } catch (Exception e) {
            // Failures are logged and whatever was built so far, at least the title rows, is
            // returned.
            e.printStackTrace();

        }

        return printData;

    }
}
