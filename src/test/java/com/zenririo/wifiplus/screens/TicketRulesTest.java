package com.zenririo.wifiplus.screens;

import static com.zenririo.wifiplus.screens.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.TicketData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.Ticket;
import com.zenririo.wifiplus.domain.User;
import com.zenririo.wifiplus.ui.ticket.TicketInfoActivity;

/** TicketInfoActivity's rules: the balance an exchange needs, and the number it asks for. */
@RunWith(AppTestRunner.class)
public class TicketRulesTest {

	private static final Gson GSON = new Gson();

	private static TicketInfoActivity open(Ticket ticket, String points) {
		UserData.setLoginUser(GSON.fromJson("{userId:'u1',fraction:'" + points + "'}", User.class));
		Intent intent = new Intent().putExtra("SELECT_TICKET", ticket);
		TicketInfoActivity info = Robolectric.buildActivity(TicketInfoActivity.class, intent).setup().get();
		tap(info.findViewById(R.id.tvExchange));
		return info;
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void exchangeNeedsThePriceInPointsThenAValidNumber() {
		TestApp.startApp();
		Ticket phone = GSON.fromJson("{iItemID:'31',iItemType:'3',iPrice:'30',mCharge:'0',ncTitleRegx:'1\\\\d{10}'}", Ticket.class);
		Ticket qq = GSON.fromJson("{iItemID:'51',iItemType:'5',iPrice:'10',mCharge:'0'}", Ticket.class);
		TicketData.setAllTicketList(new ArrayList<Ticket>(Arrays.asList(phone, qq)));

		TicketInfoActivity info = open(phone, "29");
		assertEquals(str(R.string.txt_money_not_enough), dialogMessage());
		assertEquals(View.GONE, info.findViewById(R.id.inputLayout).getVisibility());

		info = open(phone, "30");
		assertEquals(View.VISIBLE, info.findViewById(R.id.inputLayout).getVisibility());
		EditText input = (EditText) info.findViewById(R.id.etInput);
		String[][] phoneCases = { { "", "txt_phone_null" }, { "1380013800", "txt_phone_error" }, { "138001380001", "txt_phone_error" } };
		for (String[] c : phoneCases) {
			input.setText(c[0]);
			tap(info.findViewById(R.id.tvConfirm));
			assertEquals(c[0], str(info.getResources().getIdentifier(c[1], "string", info.getPackageName())), toast());
		}
		input.setText("13800138000");
		tap(info.findViewById(R.id.tvConfirm));
		assertEquals(str(R.string.txt_confirm_phone) + "\n13800138000", dialogMessage());

		info = open(qq, "10");
		input = (EditText) info.findViewById(R.id.etInput);
		String[][] qqCases = { { "", "txt_qq_null" }, { "1234", "suggestus_contact_length" }, { "12345678901", "suggestus_contact_length" } };
		for (String[] c : qqCases) {
			input.setText(c[0]);
			tap(info.findViewById(R.id.tvConfirm));
			assertEquals(c[0], str(info.getResources().getIdentifier(c[1], "string", info.getPackageName())), toast());
		}
		input.setText("12345");
		tap(info.findViewById(R.id.tvConfirm));
		assertEquals(str(R.string.txt_confirm_qq) + "\n12345", dialogMessage());
	}
}
