/*
 * Parses three strings into one condition: a left-hand name, an operator code and an integer
 * right-hand value; getOpString maps the code back to a comparison symbol.
 */
package com.seldatro.helpsystem;

import com.seldevan.util.ASUtils;

public final class AFCondition {
    public String paramA;
    public int operator, paramB;

    public AFCondition (String gA, String gOp, String gB){
        paramA = gA;
        // Numeric text goes through ASUtils.parseInt, YES gives 1 and NO gives 0; any other text
        // leaves paramB at its default of 0.
        if (gB.matches("[-+]?\\d*\\.?\\d+")){
            paramB = ASUtils.parseInt(gB);
        }else if (gB.equals("YES")){
            paramB = 1;
        }else if (gB.equals("NO")){
            paramB = 0;
        }
        if (gOp.equals("EQUALS")){
            operator = 1000;
        }else if (gOp.equals("MINOR")){
            operator = 1001;
        }else if (gOp.equals("GREATER")){
            operator = 1002;
        }
    }
    
    public final String getOpString (){
        String returnString = "";
        // For example, GREATER stores 1002 and yields ">"; an unknown operator word leaves
        // operator at 0, which yields "".
        switch ( this.operator ){
            case 1000 : {
                returnString = "=";
            }break;
            case 1001 : {
                returnString = "<"; 
            }break;
            case 1002 : {
                returnString = ">"; 
            }break;
        }

        return returnString;
    }
 }
