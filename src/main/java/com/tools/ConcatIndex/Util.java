/*
 * Gives the index letter and display name of type, company, model and product beans for
 * alphabetical lists. The letter is the upper-cased first character of the string CharacterParser
 * returns for the name. Anything outside A–Z becomes "#". Pinned type and company beans (is_top 1)
 * get "*" instead. Any other object gets an empty string from both methods.
 */
package com.tools.ConcatIndex;

import com.f1005468593.hxs.model.ProductBean;
import com.f1005468593.hxs.model.responseModel.CompanyBean;
import com.f1005468593.hxs.model.responseModel.ModelBean;
import com.f1005468593.hxs.model.responseModel.TypeBean;

public class Util{


    /**
     * getSelling must return at least one character, because substring(0, 1) throws on an empty
     * string.
     */
    public static String getSortLetters(Object mContent) {
        String letter = "";
        if (mContent instanceof TypeBean){
            if (((TypeBean)mContent).getIs_top() == 1){
                letter = "*";
            }else {
                letter = CharacterParser.getInstance().getSelling(((TypeBean)mContent).getName()).substring(0, 1).toUpperCase();
                // For example, a selling that starts with "z" yields "Z", while one starting with
                // "3" or a symbol yields "#".
                if (!letter.matches("[A-Z]")) {
                    letter = "#";
                }
            }
        }else if (mContent instanceof CompanyBean){
            if (((CompanyBean)mContent).getIs_top() == 1){
                letter = "*";
            }else {
                letter = CharacterParser.getInstance().getSelling(((CompanyBean)mContent).getName()).substring(0, 1).toUpperCase();
                if (!letter.matches("[A-Z]")) {
                    letter = "#";
                }
            }
        } else if (mContent instanceof ModelBean){
            // Model and product beans have no pinned check, so they only ever get A–Z or "#".
            letter = CharacterParser.getInstance().getSelling(((ModelBean)mContent).getName()).substring(0, 1).toUpperCase();
            if (!letter.matches("[A-Z]")) {
                letter = "#";
            }
        } else if (mContent instanceof ProductBean){
            letter = CharacterParser.getInstance().getSelling(((ProductBean)mContent).getName()).substring(0, 1).toUpperCase();
            if (!letter.matches("[A-Z]")) {
                letter = "#";
            }
        }
        return letter;
    }
    /**
     * Returns the raw name for the same four bean types, or an empty string for any other object.
     */
    public static String getName(Object mContent){
        String name = "";
        if (mContent instanceof TypeBean){
            name = ((TypeBean)mContent).getName();
        }else if (mContent instanceof CompanyBean){
            name =  ((CompanyBean)mContent).getName();
        } else if (mContent instanceof ModelBean){
            name =  ((ModelBean)mContent).getName();
        } else if (mContent instanceof ProductBean){
            name =  ((ProductBean)mContent).getName();
        }
        return name;
    }

}
