// Injected by fourphase/AppointmentActivity into the booking page after it loads.

// Hands the page's hospital list to the app's "local_obj": each link's text and address as JSON
// to hospitals(), the page title to hospitalName().
function myFunction() {
	var list = [];
	var links = document.getElementsByTagName("a");
	for (var i = 0; i < links.length; i++) {
		var name = links[i].innerText.replace(/^\s+|\s+$/g, "");
		if (name.length > 0) {
			list.push({ name: name, url: links[i].href });
		}
	}
	local_obj.hospitals(JSON.stringify({ hospitals: list }));
	local_obj.hospitalName(document.title);
}

// Hides the page's own header and footer, which the app's title bar replaces.
function modifyHtml() {
	var tags = ["header", "footer"];
	for (var i = 0; i < tags.length; i++) {
		var found = document.getElementsByTagName(tags[i]);
		for (var j = 0; j < found.length; j++) {
			found[j].style.display = "none";
		}
	}
}
