/*
 * Assigns each glyph of a custom bitmap font an integer id, covering digits, upper- and lower-case
 * letters and a few symbols in one contiguous range from 0 to 69, so the set holds 70 distinct
 * ids.
 */
package com.almefen.ruselibrary.resources;

public class CustomFont
{
	/**
	 * Digit ids equal the digit itself, so the id for a digit d is just d; for example '7' gives
	 * NUM7_ID, which is 7.
	 */
	public static final int NUM0_ID = 0;
	public static final int NUM1_ID = 1;
	public static final int NUM2_ID = 2;
	public static final int NUM3_ID = 3;
	public static final int NUM4_ID = 4;
	public static final int NUM5_ID = 5;
	public static final int NUM6_ID = 6;
	public static final int NUM7_ID = 7;
	public static final int NUM8_ID = 8;
	public static final int NUM9_ID = 9;
	/**
	 * Capital letters follow in alphabetical order from 10, so a capital c has id 10 + (c - 'A');
	 * for example 'D' gives 10 + 3 = 13, matching D_ID.
	 */
	public static final int A_ID = 10;
	public static final int B_ID = 11;
	public static final int C_ID = 12;
	public static final int D_ID = 13;
	public static final int E_ID = 14;
	public static final int F_ID = 15;
	public static final int G_ID = 16;
	public static final int H_ID = 17;
	public static final int I_ID = 18;
	public static final int J_ID = 19;
	public static final int K_ID = 20;
	public static final int L_ID = 21;
	public static final int M_ID = 22;
	public static final int N_ID = 23;
	public static final int O_ID = 24;
	public static final int P_ID = 25;
	public static final int Q_ID = 26;
	public static final int R_ID = 27;
	public static final int S_ID = 28;
	public static final int T_ID = 29;
	public static final int U_ID = 30;
	public static final int V_ID = 31;
	public static final int W_ID = 32;
	public static final int X_ID = 33;
	public static final int Y_ID = 34;
	public static final int Z_ID = 35;
	/**
	 * From here the names are sorted alphabetically, so symbols sit between lower-case letters and
	 * no single offset maps lower case to ids. For example, 'a' is 36, but ADD_ID takes 37 and
	 * AMP_ID takes 38, so 'b' is 39, and 'z' ends at 69.
	 */
	public static final int ASMALL_ID = 36;
	public static final int ADD_ID = 37;
	public static final int AMP_ID = 38;
	public static final int BSMALL_ID = 39;
	public static final int CSMALL_ID = 40;
	public static final int COMMA_ID = 41;
	public static final int DSMALL_ID = 42;
	public static final int DIV_ID = 43;
	public static final int ESMALL_ID = 44;
	public static final int FSMALL_ID = 45;	
	public static final int GSMALL_ID = 46;
	public static final int HSMALL_ID = 47;
	public static final int ISMALL_ID = 48;
	public static final int JSMALL_ID = 49;
	public static final int KSMALL_ID = 50;
	public static final int LSMALL_ID = 51;
	public static final int MSMALL_ID = 52;
	public static final int MUL_ID = 53;
	public static final int NSMALL_ID = 54;
	public static final int OSMALL_ID = 55;
	public static final int PSMALL_ID = 56;
	public static final int PERCENT_ID = 57;
	public static final int PERIOD_ID = 58;
	public static final int QSMALL_ID = 59;
	public static final int RSMALL_ID = 60;	
	public static final int SSMALL_ID = 61;
	public static final int SUB_ID = 62;
	public static final int TSMALL_ID = 63;
	public static final int USMALL_ID = 64;
	public static final int VSMALL_ID = 65;
	public static final int WSMALL_ID = 66;
	public static final int XSMALL_ID = 67;
	public static final int YSMALL_ID = 68;
	public static final int ZSMALL_ID = 69;


}
